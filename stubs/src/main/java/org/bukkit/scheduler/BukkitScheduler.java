// Stand-in for the Bukkit API: once their delay in ticks has passed, tasks run on the server's main thread, async ones on a thread of their own.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	private record Task(JavaPlugin plugin, Runnable task, long due, boolean async) {
	}

	private final List<Task> tasks = new ArrayList<>();

	public void runTaskLater(JavaPlugin plugin, Runnable task, long delay) {
		tasks.add(new Task(plugin, task, System.currentTimeMillis() + delay * 50, false));
	}

	public void runTaskLaterAsynchronously(JavaPlugin plugin, Runnable task, long delay) {
		tasks.add(new Task(plugin, task, System.currentTimeMillis() + delay * 50, true));
	}

	public void cancelTasks(JavaPlugin plugin) {
		tasks.removeIf(t -> t.plugin == plugin);
	}

	/** Runs each task that is due, in the order they were scheduled. */
	public void runDue() {
		for (Task t : new ArrayList<>(tasks)) {
			if (t.due <= System.currentTimeMillis() && tasks.remove(t)) {
				if (t.async) {
					new Thread(() -> run(t)).start();
				} else {
					run(t);
				}
			}
		}
	}

	private static void run(Task t) {
		try {
			t.task.run();
		} catch (RuntimeException e) {
			Server.print("Task of " + t.plugin.name + " failed: " + e);
		}
	}
}
