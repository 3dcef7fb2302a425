package fennebex.MegaCreeps.abilities;

import fennebex.MegaCreeps.Main;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;

/**
 * Runnable that spawns the given amount of mobs at a location.
 */
public class Zz_SynchronizedMobspawn implements Runnable {
	
	/** A string representing a vanilla entity type, or the name of a custom mob */
	String mob;
	
	/** The amount of mobs that should be spawned */
	int amount = 1;
	
	/** The location the mob is supposed to spawn at */
	Location location;
	
	Zz_SynchronizedMobspawn(String mob, int amount, Location location) {
		this.mob = mob;
		this.amount = amount;
		this.location = location;
	}
	
	@Override
	public void run() {
		// The name is resolved once, before the loop, so every spawn in a batch takes the same
		// branch.
		EntityType entityType = EntityType.fromName(mob);
		// An amount of zero or less spawns nothing.
		for (int i = 0; i < amount; ++i) {
			if (entityType != null) {	// Is vanilla entity
				location.getWorld().spawnEntity(location, entityType);
			} else {					// Is (presumably) Custommob.
				// Any name that EntityType does not recognise is handed to the custom mob spawner
				// unchanged.
				Main.spawnMob(location, mob);
			}
		}
	}
}
