package me.dorritec.listener;

import me.dorritec.main.Main;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryCloseEvent;

public class InventoryCloseListener implements Listener {

	@EventHandler
	public void onClose(InventoryCloseEvent e) {
		// While a name is still in accept, closing reopens the terms 3 ticks later, so the
		// inventory cannot be dismissed without choosing.
		if (Main.getInstance().accept.contains(e.getPlayer().getName())) {
		Bukkit.getScheduler().runTaskLaterAsynchronously(Main.getInstance(), new Runnable() {
			@Override
			public void run() {
				e.getPlayer().openInventory(Main.TermsInventory);
			}
		}, 3);
		}
	}
}
