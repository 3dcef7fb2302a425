// Stand-in for the Bukkit API: a flat world of the stand-in server, solid ground up to y 63 and air above, with
// the blocks that were set and its entities.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Ageable;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Monster;
import org.bukkit.entity.PigZombie;
import org.bukkit.entity.Projectile;
import org.bukkit.entity.Skeleton;
import org.bukkit.entity.Slime;
import org.bukkit.entity.Zombie;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.CreatureSpawnEvent.SpawnReason;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;

public class World {
	private final Server server;
	private final String name;
	private final List<Entity> entities = new ArrayList<Entity>();
	private final Map<List<Integer>, Material> blocks = new HashMap<List<Integer>, Material>();

	public World(Server server, String name) {
		this.server = server;
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public List<Entity> getEntities() {
		return new ArrayList<Entity>(entities);
	}

	public void addEntity(Entity e) {
		entities.add(e);
	}

	public void removeEntity(Entity e) {
		entities.remove(e);
	}

	public Block getBlockAt(int x, int y, int z) {
		return new Block(this, x, y, z);
	}

	public Material getBlockType(int x, int y, int z) {
		Material m = blocks.get(List.of(x, y, z));
		if (m != null) {
			return m;
		}
		return y >= 0 && y <= 63 ? Material.GRASS : Material.AIR;
	}

	public void setBlockType(int x, int y, int z, Material m) {
		blocks.put(List.of(x, y, z), m);
	}

	public Chunk getChunkAt(int x, int z) {
		return new Chunk(this, x, z);
	}

	/** Spawns as a plugin does: the server fires the spawn event with reason CUSTOM. */
	public Entity spawnEntity(Location l, EntityType type) {
		return spawn(l, type, SpawnReason.CUSTOM);
	}

	/** Creates the entity that fits the type; a living one fires a CreatureSpawnEvent, and a cancelled spawn is removed. */
	public Entity spawn(Location l, EntityType type, SpawnReason reason) {
		Location at = new Location(this, l.getX(), l.getY(), l.getZ());
		Entity e;
		switch (type) {
		case ZOMBIE: e = new Zombie(type, at); break;
		case PIG_ZOMBIE: e = new PigZombie(type, at); break;
		case SKELETON: e = new Skeleton(type, at); break;
		case CREEPER: e = new Creeper(type, at); break;
		case SLIME: case MAGMA_CUBE: e = new Slime(type, at); break;
		case SPIDER: case ENDERMAN: e = new Monster(type, at); break;
		case PIG: e = new Ageable(type, at); break;
		case ARROW: e = new Projectile(type, at); break;
		default: throw new IllegalArgumentException("cannot spawn " + type);
		}
		entities.add(e);
		if (e instanceof LivingEntity) {
			CreatureSpawnEvent event = new CreatureSpawnEvent((LivingEntity) e, reason);
			server.callEvent(event);
			if (event.isCancelled()) {
				e.remove();
			}
		}
		return e;
	}

	/** Prints the strike and damages the living entities at that spot. */
	public void strikeLightning(Location l) {
		System.out.println("Lightning strikes " + l);
		for (Entity e : getEntities()) {
			if (e instanceof LivingEntity && e.getLocation().distance(l) <= 1.5) {
				server.damage(e, null, 5, DamageCause.LIGHTNING);
			}
		}
	}
}
