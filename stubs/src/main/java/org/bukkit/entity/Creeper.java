// Stand-in for the Bukkit API: a creeper, which may be powered.
package org.bukkit.entity;

import org.bukkit.Location;

public class Creeper extends Monster {
	private boolean powered;

	public Creeper(EntityType type, Location location) {
		super(type, location);
	}

	public void setPowered(boolean b) {
		powered = b;
	}

	@Override
	protected String flags() {
		return powered ? " powered" : "";
	}
}
