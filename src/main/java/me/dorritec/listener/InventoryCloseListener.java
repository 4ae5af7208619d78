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
		// inventory cannot be dismissed without choosing. A player who quit or was kicked in
		// the meantime is no longer in accept.
		if (Main.getInstance().accept.contains(e.getPlayer().getName())) {
		Bukkit.getScheduler().runTaskLater(Main.getInstance(), new Runnable() {
			@Override
			public void run() {
				if (Main.getInstance().accept.contains(e.getPlayer().getName()))
					e.getPlayer().openInventory(Main.TermsInventory);
			}
		}, 3);
		}
	}
}
