/*
 * On quit, drops the player from accept, then 2 ticks later repeats the refresh from the join only
 * for players already recorded. A registered MySQL row gets delete then createDefaults, and an
 * accepted file entry gets FileManager.reloadPlayer. Players who never accepted get nothing.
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
import org.bukkit.event.player.PlayerQuitEvent;

public class QuitListener implements Listener {
	@EventHandler
	public void onQuit(PlayerQuitEvent e) {
		// A player who leaves without accepting is added to accept again on the next join.
		Main.getInstance().accept.remove(e.getPlayer().getName());
		// This task runs off the main server thread.
		Bukkit.getScheduler().runTaskLaterAsynchronously(Main.getInstance(), new Runnable() {
			@Override
			public void run() {
				if (Main.getInstance().getConfig().getString("Config.Use").equalsIgnoreCase("MYSQL")) {
					if (MySQL.isRegistered(e.getPlayer())) {
						MySQL.delete(e.getPlayer());
						MySQL.createDefaults(e.getPlayer());
					}
				} else {
					File file = new File("plugins/TermsOfUse/players.yml");
					YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);
					if (cfg.getBoolean("Player." + e.getPlayer().getName() + ".Accepted")) {
						FileManager.reloadPlayer(e.getPlayer());
					}
				}
			}
		}, 2);
	}
}
