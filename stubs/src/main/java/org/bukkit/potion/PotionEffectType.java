// Stand-in for the Bukkit API: the potion effect types the plugin names, found again by getName().
package org.bukkit.potion;

public enum PotionEffectType {
	SPEED, SLOW, INCREASE_DAMAGE, JUMP, REGENERATION, INVISIBILITY, CONFUSION;

	public String getName() {
		return name();
	}

	/**
	 * Case-sensitive here; Bukkit ignores case.
	 */
	public static PotionEffectType getByName(String name) {
		for (PotionEffectType t : values()) {
			if (t.name().equals(name)) {
				return t;
			}
		}
		return null;
	}
}
