// Stand-in for the Bukkit API: the item types that the default config.yml names.
package org.bukkit;

public enum Material {
	BOOK, WOOL, STAINED_GLASS_PANE;

	public static Material getMaterial(String name) {
		for (Material m : values()) {
			if (m.name().equals(name)) {
				return m;
			}
		}
		return null;
	}
}
