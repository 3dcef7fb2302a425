// Stand-in for the Bukkit API: an entity with health, potion effects and equipment.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.projectiles.ProjectileSource;

public class LivingEntity extends Entity implements ProjectileSource {
	private double health = 20, maxHealth = 20;
	private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<PotionEffectType, PotionEffect>();
	private final EntityEquipment equipment = new EntityEquipment();
	private String customName;
	private boolean customNameVisible, canPickupItems = true, removeWhenFarAway = true;
	private Player killer;

	public LivingEntity(EntityType type, Location location) {
		super(type, location);
	}

	public double getHealth() {
		return health;
	}

	public void setHealth(double health) {
		if (health < 0 || health > maxHealth) {
			throw new IllegalArgumentException("Health must be between 0 and " + maxHealth + ", not " + health);
		}
		this.health = health;
	}

	public double getMaxHealth() {
		return maxHealth;
	}

	/**
	 * A maximum of zero or below is accepted here, while Bukkit throws IllegalArgumentException
	 * for any maximum not above 0.
	 */
	public void setMaxHealth(double maxHealth) {
		this.maxHealth = maxHealth;
		health = Math.min(health, maxHealth);
	}

	/** An effect of a type already present is kept, and the answer is false. */
	public boolean addPotionEffect(PotionEffect effect) {
		return effects.putIfAbsent(effect.getType(), effect) == null;
	}

	public void removePotionEffect(PotionEffectType type) {
		effects.remove(type);
	}

	public Collection<PotionEffect> getActivePotionEffects() {
		return new ArrayList<PotionEffect>(effects.values());
	}

	public EntityEquipment getEquipment() {
		return equipment;
	}

	public void setCanPickupItems(boolean b) {
		canPickupItems = b;
	}

	public void setRemoveWhenFarAway(boolean b) {
		removeWhenFarAway = b;
	}

	public String getCustomName() {
		return customName;
	}

	public void setCustomName(String name) {
		customName = name;
	}

	public void setCustomNameVisible(boolean b) {
		customNameVisible = b;
	}

	public Player getKiller() {
		return killer;
	}

	public void setKiller(Player killer) {
		this.killer = killer;
	}

	private Location eye() {
		Location l = getLocation();
		l.setY(l.getY() + 1.62);
		return l;
	}

	/** True when no solid block stands on the straight line between the eyes of both. */
	public boolean hasLineOfSight(Entity other) {
		Location from = eye();
		Location to = other instanceof LivingEntity ? ((LivingEntity) other).eye() : other.getLocation();
		double d = from.distance(to);
		for (double t = 0; t < d; t += 0.1) {
			double f = t / d;
			int x = (int) Math.floor(from.getX() + (to.getX() - from.getX()) * f);
			int y = (int) Math.floor(from.getY() + (to.getY() - from.getY()) * f);
			int z = (int) Math.floor(from.getZ() + (to.getZ() - from.getZ()) * f);
			// Any block but air blocks the sight here, while Bukkit's ray trace lets through
			// blocks without a collision box, such as tall grass.
			if (getWorld().getBlockType(x, y, z) != Material.AIR) {
				return false;
			}
		}
		return true;
	}

	/** The extra flags of a subtype, for printing. */
	protected String flags() {
		return "";
	}

	@Override
	public String toString() {
		return super.toString() + " health=" + health + "/" + maxHealth + (customName == null ? "" : " name=\"" + customName + "\"")
			+ (customNameVisible ? " nameVisible" : "") + " effects=" + effects.values() + " equipment[" + equipment + "]"
			+ (canPickupItems ? "" : " noPickup") + (removeWhenFarAway ? "" : " persistent") + flags();
	}
}
