// Stand-in for the Bukkit API: an arrow and who shot it.
package org.bukkit.entity;

import org.bukkit.Location;

public class Projectile extends Entity {
	private LivingEntity shooter;

	public Projectile(EntityType type, Location location) {
		super(type, location);
	}

	public LivingEntity getShooter() {
		return shooter;
	}

	public void setShooter(LivingEntity shooter) {
		this.shooter = shooter;
	}
}
