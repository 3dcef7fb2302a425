// Stand-in for the Bukkit API: fired before an entity takes damage from a cause.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Event;

public class EntityDamageEvent extends Event {
	/**
	 * Only nine damage causes exist here; Bukkit's DamageCause also has others, such as VOID and
	 * DROWNING.
	 */
	public enum DamageCause {
		ENTITY_ATTACK, PROJECTILE, FALL, FIRE_TICK, POISON, MAGIC, WITHER, FALLING_BLOCK, LIGHTNING
	}

	private final Entity entity;
	private final DamageCause cause;
	private double damage;

	public EntityDamageEvent(Entity entity, DamageCause cause, double damage) {
		this.entity = entity;
		this.cause = cause;
		this.damage = damage;
	}

	public Entity getEntity() {
		return entity;
	}

	public DamageCause getCause() {
		return cause;
	}

	public double getDamage() {
		return damage;
	}

	public void setDamage(double damage) {
		this.damage = damage;
	}
}
