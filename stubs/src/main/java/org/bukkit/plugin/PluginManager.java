// Stand-in for the Bukkit API: enables and disables plugins and passes events to their listeners.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
	private record Handler(JavaPlugin plugin, Listener listener, Method method) {
	}

	public final List<JavaPlugin> plugins = new ArrayList<>();
	private final List<Handler> handlers = new ArrayList<>();

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		// Public methods only; Bukkit also scans declared ones.
		for (Method m : listener.getClass().getMethods()) {
			if (m.isAnnotationPresent(EventHandler.class)) {
				handlers.add(new Handler(plugin, listener, m));
			}
		}
	}

	public void callEvent(Object event) {
		// Handlers run in registration order; Bukkit orders them by EventPriority.
		for (Handler h : new ArrayList<>(handlers)) {
			if (h.method.getParameterTypes()[0].isInstance(event)) {
				try {
					h.method.invoke(h.listener, event);
				} catch (InvocationTargetException | IllegalAccessException e) {
					Server.print("Could not pass " + event.getClass().getSimpleName() + " to " + h.plugin.name + ": " + e.getCause());
				}
			}
		}
	}

	public void enablePlugin(JavaPlugin plugin) {
		if (!plugin.enabled) {
			plugin.enabled = true;
			plugin.onEnable();
		}
	}

	public void disablePlugin(JavaPlugin plugin) {
		if (plugin.enabled) {
			plugin.enabled = false;
			plugin.onDisable();
			handlers.removeIf(h -> h.plugin == plugin);
			Bukkit.getScheduler().cancelTasks(plugin);
		}
	}
}
