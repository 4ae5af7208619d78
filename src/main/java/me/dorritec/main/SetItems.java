/*
 * Fills TermsInventory from config. The terms book, accept and deny items each get the configured
 * material, damage value and slot, plus a translated display name with the "§1§2" suffix that
 * InventoryClickListener matches on. Filler glass comes last and takes only the slots left empty.
 */
package me.dorritec.main;

import java.util.ArrayList;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class SetItems {

	/**
	 * Glass must come last, because it fills only null slots and would otherwise take the item
	 * slots.
	 */
	public static void setAll() {
		setTermsBook();
		setAccept();
		setDeny();
		setGlass();
	}
	
	public static void setGlass() {
		if (Main.getInstance().getConfig().getBoolean("Config.Inventory.Filling.Enabled")) {
			// Every slot from 0 to size minus 1 is checked, and occupied slots are left as they
			// are.
			for (int slot = 0; slot < Main.TermsInventory.getSize(); slot++) {
					if (Main.TermsInventory.getItem(slot) == null) {
						// ShortID is cast to short and passed as the item's damage value.
						int shortid = Main.getInstance().getConfig().getInt("Config.Inventory.Filling.ShortID");
						// Material.getMaterial looks the material up by its exact enum name, after
						// & codes are translated.
						ItemStack glass = new ItemStack(Material.getMaterial(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Config.Inventory.Filling.Type"))), 1, (short) shortid);
						ItemMeta glassMeta = glass.getItemMeta();
						// Nine color codes and no text show as a blank name. The click listener
						// matches this exact string to cancel filler clicks.
						glassMeta.setDisplayName("§1§2§3§4§5§6§7§8§9");
						glass.setItemMeta(glassMeta);
						Main.TermsInventory.setItem(slot, glass);
					}
			}
		}
	}
	
	@SuppressWarnings("deprecation")
	public static void setTermsBook() {
		int shortid = Main.getInstance().getConfig().getInt("Config.Items.Terms.ShortID");
		ItemStack is = new ItemStack(Material.getMaterial(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Config.Items.Terms.Type"))), 1, (short) shortid);
		ItemMeta im = is.getItemMeta();
		// Color codes render invisibly, so the "§1§2" suffix marks the plugin's item without
		// changing the visible name.
		im.setDisplayName(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Config.Items.Terms.Displayname")) + "§1§2");
		ArrayList<String> lore = new ArrayList<String>();
		// Each lore line is translated on its own, and a missing list gives empty lore.
		for (String lores : Main.getInstance().getConfig().getStringList("Config.Items.Terms.Lore")) {
			lore.add(ChatColor.translateAlternateColorCodes('&', lores));
		}
		im.setLore(lore);
		is.setItemMeta(im);
		// Items are placed in call order, so two items sharing a slot leave the later one. If
		// Accept and Deny are both 13, slot 13 holds Deny.
		Main.TermsInventory.setItem(Main.getInstance().getConfig().getInt("Config.Items.Terms.Slot"), is);
	}
	
	@SuppressWarnings("deprecation")
	public static void setAccept() {
		int shortid = Main.getInstance().getConfig().getInt("Config.Items.Accept.ShortID");
		ItemStack is = new ItemStack(Material.getMaterial(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Config.Items.Accept.Type"))), 1, (short) shortid);
		ItemMeta im = is.getItemMeta();
		im.setDisplayName(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Config.Items.Accept.Displayname")) + "§1§2");
		is.setItemMeta(im);
		Main.TermsInventory.setItem(Main.getInstance().getConfig().getInt("Config.Items.Accept.Slot"), is);
	}
	
	@SuppressWarnings("deprecation")
	public static void setDeny() {
		int shortid = Main.getInstance().getConfig().getInt("Config.Items.Deny.ShortID");
		ItemStack is = new ItemStack(Material.getMaterial(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Config.Items.Deny.Type"))), 1, (short) shortid);
		ItemMeta im = is.getItemMeta();
		im.setDisplayName(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Config.Items.Deny.Displayname")) + "§1§2");
		is.setItemMeta(im);
		Main.TermsInventory.setItem(Main.getInstance().getConfig().getInt("Config.Items.Deny.Slot"), is);
	}
	
}
