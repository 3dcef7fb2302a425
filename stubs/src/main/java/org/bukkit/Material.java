// Stand-in for the Bukkit API: the materials the plugin names, and the ground, command block and arrow of the
// stand-in server.
package org.bukkit;

public enum Material {
	AIR, GRASS, COMMAND, ARROW, GOLD_NUGGET, WRITTEN_BOOK, BOOK_AND_QUILL, BOW, WOOD_SWORD, DIAMOND_SWORD, SKULL_ITEM,
	LEATHER_HELMET, LEATHER_CHESTPLATE, LEATHER_LEGGINGS, LEATHER_BOOTS, IRON_HELMET, IRON_CHESTPLATE, IRON_LEGGINGS,
	IRON_BOOTS, GOLD_HELMET, GOLD_CHESTPLATE;

	public static Material getMaterial(String name) {
		for (Material m : values()) {
			if (m.name().equals(name)) {
				return m;
			}
		}
		return null;
	}
}
