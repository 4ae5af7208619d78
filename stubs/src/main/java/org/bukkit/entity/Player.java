// Stand-in for the Bukkit API: a player simulated from the console; what it is shown is printed.
package org.bukkit.entity;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;

public class Player implements CommandSender {
	private final String name;
	private final InetSocketAddress address;
	public Inventory open;

	public Player(String name, InetSocketAddress address) {
		this.name = name;
		this.address = address;
	}

	public String getName() {
		return name;
	}

	public UUID getUniqueId() {
		// Always the offline-mode UUID for the name; an online-mode server uses the account's UUID
		// instead.
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	public InetSocketAddress getAddress() {
		return address;
	}

	@Override
	public void sendMessage(String message) {
		Server.print("[" + name + "] " + message);
	}

	@Override
	public boolean hasPermission(String permission) {
		// Ignores the permission name: only ops pass, whereas Bukkit checks the node and its
		// defaults.
		return Bukkit.getServer().ops.contains(name);
	}

	/** Like a server, the stand-in refuses inventory changes off its main thread. */
	private static void checkMainThread(String what) {
		if (Thread.currentThread() != Server.mainThread) {
			throw new IllegalStateException("Asynchronous " + what + "!");
		}
	}

	public void openInventory(Inventory inventory) {
		checkMainThread("inventory open");
		open = inventory;
		sendMessage("opens '" + inventory.title + "' (" + inventory.getSize() + " slots)");
		for (int slot = 0; slot < inventory.getSize(); slot++) {
			if (inventory.getItem(slot) != null) {
				sendMessage("  " + slot + " " + inventory.getItem(slot));
			}
		}
	}

	public void closeInventory() {
		checkMainThread("inventory close");
		if (open != null) {
			open = null;
			sendMessage("inventory closed");
			Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(this));
		}
	}

	public void kickPlayer(String message) {
		sendMessage("kicked: " + message);
		Bukkit.getServer().quit(this);
	}
}
