// Stand-in for the Bukkit API: a slime or magma cube of some size.
package org.bukkit.entity;

import org.bukkit.Location;

public class Slime extends LivingEntity {
	private int size = 1;

	public Slime(EntityType type, Location location) {
		super(type, location);
	}

	public void setSize(int size) {
		this.size = size;
	}

	@Override
	protected String flags() {
		return " size=" + size;
	}
}
