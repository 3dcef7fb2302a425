// Stand-in for the Bukkit API: a hostile mob (spiders and endermen are plain monsters here).
package org.bukkit.entity;

import org.bukkit.Location;

public class Monster extends LivingEntity {
	public Monster(EntityType type, Location location) {
		super(type, location);
	}
}
