// Stand-in for the Bukkit API: an entity in a world of the stand-in server.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.metadata.MetadataValue;
import org.bukkit.util.Vector;

public class Entity {
	private static int nextId = 1;
	private final int id = nextId++;
	private final EntityType type;
	private Location location;
	private Vector velocity = new Vector(0, 0, 0);
	private int fireTicks;
	private Entity passenger;
	private boolean valid = true;
	private EntityDamageEvent lastDamageCause;
	private final Map<String, List<MetadataValue>> metadata = new HashMap<String, List<MetadataValue>>();

	public Entity(EntityType type, Location location) {
		this.type = type;
		this.location = location.clone();
	}

	public int getEntityId() {
		return id;
	}

	public EntityType getType() {
		return type;
	}

	public World getWorld() {
		return location.getWorld();
	}

	public Location getLocation() {
		return location.clone();
	}

	/**
	 * This always succeeds here, while Bukkit answers false for a dead entity or one carrying a
	 * passenger.
	 */
	public boolean teleport(Location l) {
		location = l.clone();
		return true;
	}

	/**
	 * The cause is dropped here, while on a Bukkit server it goes into the teleport event fired
	 * for a player.
	 */
	public boolean teleport(Location l, Object cause) {
		return teleport(l);
	}

	public void setVelocity(Vector v) {
		velocity = v;
	}

	public int getFireTicks() {
		return fireTicks;
	}

	public void setFireTicks(int ticks) {
		fireTicks = ticks;
	}

	public boolean setPassenger(Entity e) {
		passenger = e;
		return true;
	}

	/** The other entities of the world inside the box that reaches x, y and z from this entity. */
	public List<Entity> getNearbyEntities(double x, double y, double z) {
		// Only the entities' positions are compared here, not their bounding boxes as in Bukkit.
		List<Entity> l = new ArrayList<Entity>();
		for (Entity e : getWorld().getEntities()) {
			Location o = e.getLocation();
			if (e != this && Math.abs(o.getX() - location.getX()) <= x && Math.abs(o.getY() - location.getY()) <= y
				&& Math.abs(o.getZ() - location.getZ()) <= z) {
				l.add(e);
			}
		}
		return l;
	}

	public boolean isValid() {
		return valid;
	}

	public void remove() {
		valid = false;
		getWorld().removeEntity(this);
	}

	public EntityDamageEvent getLastDamageCause() {
		return lastDamageCause;
	}

	public void setLastDamageCause(EntityDamageEvent e) {
		lastDamageCause = e;
	}

	public void setMetadata(String key, MetadataValue value) {
		List<MetadataValue> l = metadata.computeIfAbsent(key, k -> new ArrayList<MetadataValue>());
		l.removeIf(v -> v.getOwningPlugin() == value.getOwningPlugin());
		l.add(value);
	}

	public List<MetadataValue> getMetadata(String key) {
		return new ArrayList<MetadataValue>(metadata.getOrDefault(key, new ArrayList<MetadataValue>()));
	}

	public boolean hasMetadata(String key) {
		return !getMetadata(key).isEmpty();
	}

	/** How the stand-in server names this entity when it prints. */
	public String label() {
		return "#" + id + " " + type.getName();
	}

	@Override
	public String toString() {
		StringBuilder s = new StringBuilder(label() + " at " + location);
		if (fireTicks != 0) {
			s.append(" fireTicks=").append(fireTicks);
		}
		s.append(" velocity=").append(velocity);
		if (passenger != null) {
			s.append(" passenger=").append(passenger.label());
		}
		metadata.forEach((k, l) -> l.forEach(v -> s.append(" ").append(k).append("=").append(v.asString())));
		return s.toString();
	}
}
