// Stand-in for the Bukkit API: the entity types the plugin names and the player, arrow and animal of the
// stand-in server, with the game's entity ids.
package org.bukkit.entity;

public enum EntityType {
	CREEPER(50), SKELETON(51), SPIDER(52), ZOMBIE(54), SLIME(55), PIG_ZOMBIE(57), ENDERMAN(58), MAGMA_CUBE(62), PIG(90),
	ARROW(10), PLAYER(-1);

	private final int id;

	EntityType(int id) {
		this.id = id;
	}

	public String getName() {
		// Bukkit gives game names, such as PigZombie.
		return name().toLowerCase();
	}

	public static EntityType fromName(String name) {
		for (EntityType t : values()) {
			if (t.getName().equalsIgnoreCase(name)) {
				return t;
			}
		}
		return null;
	}

	public static EntityType fromId(int id) {
		for (EntityType t : values()) {
			if (t.id == id) {
				return t;
			}
		}
		return null;
	}
}
