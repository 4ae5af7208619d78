/*
 * Entry point of the plugin. onEnable stores the instance, registers the command and listeners,
 * creates the config files, builds the prefix and TermsInventory from config, fills the inventory,
 * and then selects storage from Config.Use. MYSQL needs Enabled in mysql.yml before it connects
 * and creates the table, and FILE only reports. A disabled MySQL or an unknown mode disables the
 * plugin. The static instance, pr and TermsInventory are shared with every other class and hold
 * their values only after onEnable.
 */
package me.dorritec.main;

import java.io.File;
import java.util.ArrayList;

import me.dorritec.commands.COMMAND_tou;
import me.dorritec.listener.InventoryClickListener;
import me.dorritec.listener.InventoryCloseListener;
import me.dorritec.listener.JoinListener;
import me.dorritec.listener.QuitListener;
import me.dorritec.utils.FileManager;
import me.dorritec.utils.MySQL;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	public static Main instance;
	/**
	 * Names of players shown the terms who have not accepted yet. JoinListener adds them; the
	 * Accept click and a quit remove them.
	 */
	public ArrayList<String> accept = new ArrayList<>();
	/**
	 * cfgpr stays fixed for console messages, while pr is replaced in onEnable by the configured
	 * prefix.
	 */
	public static String cfgpr = "§8[§9TermsOfUse§8] ";
	public static Inventory TermsInventory;
	public static String pr = "§8[§9TermsOfUse§8] ";
	@Override
	public void onEnable() {
		Bukkit.getConsoleSender().sendMessage(cfgpr + "§aStarting...");
		// This must be set before SetItems and the config reads below, which all go through
		// getInstance.
		instance = this;
		registerCommands();
		registerEvents();
		// ENABLE CONFIG
		FileManager.initConfig();
		FileManager.initMySQLFile();
		FileManager.initPlayerFile();
		// The trailing §r resets formatting, so colors in the prefix do not bleed into the
		// message.
		pr = ChatColor.translateAlternateColorCodes('&', getInstance().getConfig().getString("Config.General.Prefix")) + " §r";
		int lines = getInstance().getConfig().getInt("Config.Inventory.Lines");
		String name = ChatColor.translateAlternateColorCodes('&', getInstance().getConfig().getString("Config.Inventory.Displayname"));
		TermsInventory = Bukkit.createInventory(null, lines * 9, name);
		// SETITEMS
		SetItems.setAll();
		// END ENABLE CONFIG
		if (getInstance().getConfig().getString("Config.Use").equalsIgnoreCase("MYSQL")) {
			File file = new File("plugins/TermsOfUse/mysql.yml");
		    YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);
			if (cfg.getBoolean("Enabled")) {
				Bukkit.getConsoleSender().sendMessage(cfgpr + "§aYou have selected §6MYSQL");
			Bukkit.getConsoleSender().sendMessage(cfgpr + "§aTrying to connect to MySQL...");
			MySQL.connect();
			MySQL.createTable();
			} else {
				Bukkit.getConsoleSender().sendMessage(cfgpr + "§cYou have disabled MySQL in the \"mysql.yml\" file");
				// The plugin disables itself during its own enable, so later /tou calls land in
				// the command's catch.
				Bukkit.getPluginManager().disablePlugin(getInstance());
			}
		} else if (getInstance().getConfig().getString("Config.Use").equalsIgnoreCase("FILE")) {
			Bukkit.getConsoleSender().sendMessage(cfgpr + "§aYou have selected §6FILE");
			Bukkit.getConsoleSender().sendMessage(cfgpr + "§aPlugin successfully started!");
		} else {
			Bukkit.getConsoleSender().sendMessage(cfgpr + "§cPlease choose in the config between \"§6FILE§c\" or \"§6MYSQL§c\". You wrote: §6" + getInstance().getConfig().getString("Config.Use"));
			Bukkit.getPluginManager().disablePlugin(getInstance());
		}
	}
	
	@Override
	public void onDisable() {
		Bukkit.getConsoleSender().sendMessage(cfgpr + "§cPlugin disabled");
	}
	
	public static Main getInstance() {
		return instance;
	}
	
	public void registerCommands() {
		getCommand("tou").setExecutor(new COMMAND_tou());
	}
	
	public void registerEvents() {
		Bukkit.getServer().getPluginManager().registerEvents(new InventoryClickListener(), this);
		Bukkit.getServer().getPluginManager().registerEvents(new QuitListener(), this);
		Bukkit.getServer().getPluginManager().registerEvents(new JoinListener(), this);
		Bukkit.getServer().getPluginManager().registerEvents(new InventoryCloseListener(), this);
	}
	
}
