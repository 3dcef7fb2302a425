// Stand-in for the Bukkit API: a zombie, which may be a villager or a baby.
package org.bukkit.entity;

import org.bukkit.Location;

public class Zombie extends Monster {
	private boolean villager, baby;

	public Zombie(EntityType type, Location location) {
		super(type, location);
	}

	public void setVillager(boolean b) {
		villager = b;
	}

	public void setBaby(boolean b) {
		baby = b;
	}

	@Override
	protected String flags() {
		return (villager ? " villager" : "") + (baby ? " baby" : "");
	}
}
