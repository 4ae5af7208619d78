/*
 * Handles the plugin's YAML files under plugins/TermsOfUse: a players file recording who accepted,
 * the main config, and a MySQL settings file whose values are copied into static fields of MySQL.
 * Each method reopens its file with loadConfiguration, so nothing is cached between calls.
 * reloadPlayer reads the main config's Config.Save switches to choose which extra fields to write.
 * initMySQLFile saves defaults before calling setStrings, so the fields are read from a written
 * file.
 */
package me.dorritec.utils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import me.dorritec.main.Main;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class FileManager {
	
	public static void initPlayerFile(){
		File file = new File("plugins/TermsOfUse/players.yml");
		YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		// No defaults are added here, so saving mainly makes sure the file exists.
		cfg.options().copyDefaults(true);
		try {
			cfg.save(file);
		} catch (IOException e) {
		}
	}
	
	public static void reloadPlayer(Player p){
		File file = new File("plugins/TermsOfUse/players.yml");
		YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		// Entries are keyed by current player name, e.g. Player.Steve.Accepted.
		cfg.set("Player." + p.getName() + ".Accepted", true);
		if (Main.getInstance().getConfig().getBoolean("Config.Save.Name") == true)
			cfg.set("Player." + p.getName() + ".Name", p.getName());
		if (Main.getInstance().getConfig().getBoolean("Config.Save.IP") == true){
			// Keep only the ip, without host name and port (an IPv6 ip holds colons itself)
			cfg.set("Player." + p.getName() + ".IP", p.getAddress().getAddress().getHostAddress());
		}
		if (Main.getInstance().getConfig().getBoolean("Config.Save.UUID") == true)
			cfg.set("Player." + p.getName() + ".UUID", p.getUniqueId().toString());
		if (Main.getInstance().getConfig().getBoolean("Config.Save.Date") == true){
			Date now = new Date();
		    // Day-month-year with 24-hour time, in the server's default time zone.
		    SimpleDateFormat format =
		        new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
		    String lastSeen = format.format(now);
			cfg.set("Player." + p.getName() + ".LastSeen", lastSeen);
		}
		try {
			cfg.save(file);
		} catch (IOException e) {
			Bukkit.getConsoleSender().sendMessage(Main.pr + "§cAn error occurred while saving player file");
		}
	}

	public static void initConfig(){
		Main.getInstance().reloadConfig();
		// Writes the bundled config.yml only if no file exists yet.
		Main.getInstance().saveDefaultConfig();
	}

	public static void initMySQLFile(){
		File file = new File("plugins/TermsOfUse/mysql.yml");
		YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		cfg.options().copyDefaults(true);
		// With copyDefaults on, existing values are kept and only missing keys get these defaults
		// on save.
		cfg.addDefault("Enabled", false);
		cfg.addDefault("Host", "localhost");
		cfg.addDefault("Port", "3306");
		cfg.addDefault("Database", "database");
		cfg.addDefault("Username", "username");
		cfg.addDefault("Password", "123");
		try {
			cfg.save(file);
		} catch (IOException e) {
			Bukkit.getConsoleSender().sendMessage(Main.cfgpr + "§cAn error occurred while saving mysql file");
		}
		setStrings();
	}

	public static void setStrings(){
		File file = new File("plugins/TermsOfUse/mysql.yml");
		YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		// getString gives null for a key absent from the file.
		MySQL.host = cfg.getString("Host");
		MySQL.port = cfg.getString("Port");
		MySQL.database = cfg.getString("Database");
		MySQL.username = cfg.getString("Username");
		MySQL.password = cfg.getString("Password");
		try {
			cfg.save(file);
		} catch (IOException e) {
			Bukkit.getConsoleSender().sendMessage(Main.cfgpr + "§cAn error occurred while changing mysql strings");
		}
	}
	
}
