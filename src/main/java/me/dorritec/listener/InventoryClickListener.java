/*
 * Reacts to clicks on the terms items by matching the clicked item's display name against the
 * configured names plus the hidden "§1§2" suffix that SetItems appends. Terms and filler clicks
 * are only cancelled. Accept records the player through MySQL or FileManager, depending on
 * Config.Use, and Deny kicks with the configured message. Each check runs independently on the
 * same name.
 */
package me.dorritec.listener;

import me.dorritec.main.Main;
import me.dorritec.utils.FileManager;
import me.dorritec.utils.MySQL;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

public class InventoryClickListener implements Listener {

	@EventHandler
	public void onClick(InventoryClickEvent e) {
		Player p = (Player) e.getWhoClicked();
		try {
		// A click with no item or no meta throws here, and the catch below ends the handler.
		if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Config.Items.Terms.Displayname")) + "§1§2")) {
			e.setCancelled(true);
}
		// The "§1§2" suffix limits matches to items built by SetItems, not ordinary items with the
		// same visible name.
		if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Config.Items.Accept.Displayname")) + "§1§2")) {
			e.setCancelled(true);
			if (Main.getInstance().getConfig().getString("Config.Use").equalsIgnoreCase("MYSQL")) {
				// A player already registered gets MySQL.delete followed by MySQL.createDefaults,
				// and a new player gets createDefaults only.
				if (MySQL.isRegistered(p)) {
			MySQL.delete(p);
			MySQL.createDefaults(p);
				} else {
			MySQL.createDefaults(p);
				}
			p.sendMessage(Main.pr + ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Config.General.Accepted")));		
			} else {
				// Any mode other than MYSQL takes this file path.
				FileManager.reloadPlayer(p);
				p.sendMessage(Main.pr + ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Config.General.Accepted")));	
			}
			// The name is removed before the inventory closes, so InventoryCloseListener finds it
			// gone and does not reopen the terms.
			Main.getInstance().accept.remove(p.getName());
			// The close runs on the main thread 5 ticks later, after this click event has
			// finished.
			Bukkit.getScheduler().runTaskLater(Main.getInstance(), new Runnable() {
				@Override
				public void run() {
					p.closeInventory();
				}
			}, 5);
		}
		if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Config.Items.Deny.Displayname")) + "§1§2")) {
			e.setCancelled(true);
	String kickmessage = ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Config.General.KickMessage"));	
	// %newline% in the configured text becomes a real line break in the kick screen.
	kickmessage = kickmessage.replaceAll("%newline%", "\n");
	p.kickPlayer(kickmessage);		
		}
		// This exact name is the filler glass from SetItems.setGlass.
		if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§1§2§3§4§5§6§7§8§9")) {
			e.setCancelled(true);
		}
		} catch(Exception ex) {
			// An empty slot of the terms inventory has no name to match, but must not take items either.
			if (Main.TermsInventory.equals(e.getClickedInventory())) e.setCancelled(true);
		}
	}
}
