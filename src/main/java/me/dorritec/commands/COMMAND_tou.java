/*
 * Handles the /tou command. With exactly one argument, "reload" restarts the plugin, and "status"
 * reports three things: the storage mode in Config.Use, the Enabled flag in mysql.yml, and the
 * live MySQL connection. Any other argument count shows help to senders with tou.reload, and a
 * version line to everyone else. Every branch is gated by tou.reload, and any exception is
 * reported as a disabled plugin.
 */
package me.dorritec.commands;

import java.io.File;

import me.dorritec.main.Main;
import me.dorritec.utils.MySQL;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;

public class COMMAND_tou implements CommandExecutor  {
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Every branch only messages the sender and checks its permission, so the console may run it too.
try {
// A single argument other than reload or status matches neither branch, so the sender gets no
// reply.
if (args.length == 1) {
if (args[0].equalsIgnoreCase("reload")) {
		if (sender.hasPermission("tou.reload")) {
	// Disabling and then enabling runs Main.onEnable again, which rebuilds the prefix, the terms
	// inventory and the storage setup from the current config.
	Bukkit.getPluginManager().disablePlugin(Main.getInstance());
	Bukkit.getPluginManager().enablePlugin(Main.getInstance());
	// This is sent after the re-enable, so pr already holds the reloaded prefix.
	sender.sendMessage(Main.pr + "§aThe whole plugin has been reloaded");
} else {
	sender.sendMessage(Main.pr + ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Config.General.NoPermission")));
}
}
if (args[0].equalsIgnoreCase("status")) {
// Status uses the same tou.reload permission as reload.
if (sender.hasPermission("tou.reload")) {
	sender.sendMessage(Main.pr + "§8§l§m----------------------------------");
// The comparison ignores case, and a Config.Use value that is neither FILE nor MYSQL prints
// neither line.
if (Main.getInstance().getConfig().getString("Config.Use").equalsIgnoreCase("FILE")) {
sender.sendMessage(Main.pr + "§7 You have selected §9FILE §7in the config.");	
} else 
	if (Main.getInstance().getConfig().getString("Config.Use").equalsIgnoreCase("MYSQL")) {
		sender.sendMessage(Main.pr + "§7 You have selected §9MYSQL §7in the config.");	
	}
	sender.sendMessage(Main.pr + "§8§l§m----------------------------------");
	// mysql.yml is read from disk on each call, so edits made since startup show here. A missing
	// file loads as an empty config, which reports disabled.
	File file = new File("plugins/TermsOfUse/mysql.yml");
    YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);
	if (cfg.getBoolean("Enabled")) {
		sender.sendMessage(Main.pr + "§7 MySQL is §9enabled §7in the mysql.yml");	
	} else {
		sender.sendMessage(Main.pr + "§7 MySQL is §9disabled §7in the mysql.yml");	
	}
	sender.sendMessage(Main.pr + "§8§l§m----------------------------------");
	if (MySQL.isConnected()) {
		sender.sendMessage(Main.pr + "§7 MySQL is §9connected§7.");	
	} else {
		sender.sendMessage(Main.pr + "§7 MySQL is §9not connected§7.");	
	}
	sender.sendMessage(Main.pr + "§8§l§m----------------------------------");
} else {
	sender.sendMessage(Main.pr + ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Config.General.NoPermission")));
}
}
} else {
	if (sender.hasPermission("tou.reload")) {
sender.sendMessage(Main.pr + "§9/tou reload §8- §7Reload the hole plugin");
sender.sendMessage(Main.pr + "§9/tou status §8- §7Status of the plugin (MySQL, Connection, File)");
	} else {
		sender.sendMessage(Main.pr + "§7Terms of Use by §9examplemaker§7, version §91.0.0");
	}
}
} catch(Exception e) {
	// Any exception in the branches above, for example a config value that is not available, ends
	// up here.
	sender.sendMessage(Main.pr + "§cThe plugin is disabled!");
}
// Every branch has answered, so Bukkit sends no usage text.
return true;
}
}
