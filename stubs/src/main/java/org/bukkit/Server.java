// Stand-in for a Bukkit server: a console host that loads plugins/*.jar and simulates players from typed lines.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final PluginManager pluginManager = new PluginManager();
	final BukkitScheduler scheduler = new BukkitScheduler();
	public static Thread mainThread;
	public final Set<String> ops = new HashSet<>();
	private final Map<String, Player> players = new HashMap<>();
	final CommandSender console = new CommandSender() {
		@Override
		public void sendMessage(String message) {
			print(message);
		}

		@Override
		public boolean hasPermission(String permission) {
			return true;
		}
	};

	/** Prints a line without its colour codes (§ and the next char). */
	public static synchronized void print(String line) {
		System.out.println(line.replaceAll("§.", ""));
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server();
		mainThread = Thread.currentThread();
		Bukkit.server = server;
		File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
		for (File jar : jars == null ? new File[0] : jars) {
			server.load(jar);
		}
		// Enabled in jar listing order with no dependency sorting, unlike Bukkit, which orders
		// plugins by depend and softdepend.
		for (JavaPlugin plugin : server.pluginManager.plugins) {
			print("Enabling " + plugin.name);
			server.pluginManager.enablePlugin(plugin);
		}
		print("Done; type join, click, close, quit, op, deop, NAME or console /COMMAND, or stop");
		BlockingQueue<String> lines = new LinkedBlockingQueue<>();
		Thread reader = new Thread(() -> {
			BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
			try {
				for (String line = in.readLine(); line != null; line = in.readLine()) {
					lines.put(line);
				}
				lines.put("stop");
			} catch (Exception e) {
				print("Console closed: " + e);
			}
		});
		reader.setDaemon(true);
		reader.start();
		for (String line = ""; !line.equals("stop");) {
			line = lines.poll(50, TimeUnit.MILLISECONDS);
			line = line == null ? "" : line.trim();
			try {
				server.handle(line.split("\\s+"));
			} catch (Exception e) {
				print("Could not run '" + line + "': " + e);
			}
			// Due tasks run once per loop pass, after a line or a 50 ms idle wait, not on Bukkit's
			// fixed tick.
			server.scheduler.runDue();
		}
		for (JavaPlugin plugin : server.pluginManager.plugins) {
			server.pluginManager.disablePlugin(plugin);
		}
		System.exit(0);
	}

	/** Reads plugin.yml from the jar, creates its main class and declares its commands. */
	@SuppressWarnings("unchecked")
	private void load(File jar) throws Exception {
		URLClassLoader loader = new URLClassLoader(new java.net.URL[] { jar.toURI().toURL() }, getClass().getClassLoader());
		Map<String, Object> description;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = new Yaml().load(in);
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.name = (String) description.get("name");
		plugin.dataFolder = new File("plugins", plugin.name);
		Object commands = description.get("commands");
		// Only command names are taken; aliases, usage and permission entries are ignored, whereas
		// Bukkit registers them.
		if (commands instanceof Map) {
			((Map<String, Object>) commands).keySet().forEach(c -> plugin.commands.put(c, new PluginCommand()));
		}
		pluginManager.plugins.add(plugin);
		print("Loaded " + plugin.name + " " + description.get("version"));
	}

	private void handle(String[] words) throws Exception {
		Player player = players.get(words.length > 1 ? words[1] : "");
		switch (words[0]) {
		case "", "stop" -> {
		}
		case "join" -> {
			String ip = words.length > 2 ? words[2] : "127.0.0.1";
			player = new Player(words[1], new InetSocketAddress(InetAddress.getByName(ip), 25565));
			players.put(words[1], player);
			pluginManager.callEvent(new PlayerJoinEvent(player));
		}
		case "click" -> {
			Inventory inventory = player.open;
			int slot = Integer.parseInt(words[2]);
			InventoryClickEvent event = new InventoryClickEvent(player, inventory, inventory.getItem(slot));
			pluginManager.callEvent(event);
			if (!event.cancelled) {
				player.sendMessage(inventory.getItem(slot) == null ? "may put an item in slot " + slot : "took " + inventory.getItem(slot) + " from slot " + slot);
				inventory.setItem(slot, null);
			}
		}
		case "close" -> player.closeInventory();
		case "quit" -> quit(player);
		case "op" -> ops.add(words[1]);
		case "deop" -> ops.remove(words[1]);
		default -> command(words[0].equals("console") ? console : players.get(words[0]), words);
		}
	}

	private void command(CommandSender sender, String[] words) {
		String label = words[1].substring(1);
		for (JavaPlugin plugin : pluginManager.plugins) {
			PluginCommand command = plugin.getCommand(label);
			if (words[1].startsWith("/") && command != null && command.executor != null) {
				// The return value is dropped; in Bukkit a false result sends the command's usage
				// message to the sender.
				command.executor.onCommand(sender, command, label, Arrays.copyOfRange(words, 2, words.length));
				return;
			}
		}
		print("Unknown line or command: " + String.join(" ", words));
	}

	/** The player leaves, as after a quit or a kick: its inventory closes, then PlayerQuitEvent. */
	public void quit(Player player) {
		player.closeInventory();
		players.remove(player.getName());
		pluginManager.callEvent(new PlayerQuitEvent(player));
	}
}
