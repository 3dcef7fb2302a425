// Stand-in for the Bukkit API: a zombie pigman.
package org.bukkit.entity;

import org.bukkit.Location;

public class PigZombie extends Zombie {
	public PigZombie(EntityType type, Location location) {
		super(type, location);
	}
}
