// Stand-in for the Bukkit API: the enchantments the plugin names, found again by getName().
package org.bukkit.enchantments;

public enum Enchantment {
	PROTECTION_ENVIRONMENTAL, PROTECTION_FIRE, PROTECTION_FALL, THORNS, DAMAGE_ALL, KNOCKBACK, FIRE_ASPECT, DURABILITY,
	ARROW_DAMAGE, ARROW_INFINITE;

	public String getName() {
		return name();
	}

	public static Enchantment getByName(String name) {
		for (Enchantment e : values()) {
			if (e.name().equals(name)) {
				return e;
			}
		}
		return null;
	}
}
