// Stand-in for the Bukkit API: tasks run on the server's main thread once their delay in ticks has passed.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	private record Task(JavaPlugin plugin, Runnable task, long due) {
	}

	private final List<Task> tasks = new ArrayList<>();

	public void runTaskLaterAsynchronously(JavaPlugin plugin, Runnable task, long delay) {
		tasks.add(new Task(plugin, task, System.currentTimeMillis() + delay * 50));
	}

	public void cancelTasks(JavaPlugin plugin) {
		tasks.removeIf(t -> t.plugin == plugin);
	}

	/** Runs each task that is due, in the order they were scheduled. */
	public void runDue() {
		for (Task t : new ArrayList<>(tasks)) {
			if (t.due <= System.currentTimeMillis() && tasks.remove(t)) {
				try {
					t.task.run();
				} catch (RuntimeException e) {
					Server.print("Task of " + t.plugin.name + " failed: " + e);
				}
			}
		}
	}
}
