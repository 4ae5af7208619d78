/*
 * Two ticks after a join, decides whether the player must see the terms. In MYSQL mode, a
 * registered player gets MySQL.delete then createDefaults, and anyone else is added to accept and
 * shown TermsInventory. In any other mode, Player.<name>.Accepted in players.yml chooses between
 * FileManager.reloadPlayer and showing the terms.
 */
package me.dorritec.listener;

import java.io.File;

import me.dorritec.main.Main;
import me.dorritec.utils.FileManager;
import me.dorritec.utils.MySQL;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class JoinListener implements Listener {
	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		Bukkit.getScheduler().runTaskLater(Main.getInstance(), new Runnable() {
			@Override
			public void run() {
				if (Main.getInstance().getConfig().getString("Config.Use").equalsIgnoreCase("MYSQL")) {
					if (MySQL.isRegistered(e.getPlayer())) {
						MySQL.delete(e.getPlayer());
						MySQL.createDefaults(e.getPlayer());
					} else {
						Main.getInstance().accept.add(e.getPlayer().getName());	
						e.getPlayer().openInventory(Main.TermsInventory);
					}
				} else {
					// players.yml is re-read on every join and keyed by player name, so a renamed
					// player counts as new.
					File file = new File("plugins/TermsOfUse/players.yml");
					YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);
					if (cfg.getBoolean("Player." + e.getPlayer().getName() + ".Accepted")) {
						FileManager.reloadPlayer(e.getPlayer());
					} else {
						Main.getInstance().accept.add(e.getPlayer().getName());	
						e.getPlayer().openInventory(Main.TermsInventory);
					}
				}
			}
		}, 2);
	}
}
