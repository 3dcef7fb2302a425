// Stand-in for the Bukkit API: fired when a mob spawns, with the reason it spawned for.
package org.bukkit.event.entity;

import org.bukkit.entity.LivingEntity;
import org.bukkit.event.Event;

public class CreatureSpawnEvent extends Event {
	public enum SpawnReason {
		NATURAL, SPAWNER, CUSTOM, REINFORCEMENTS, VILLAGE_INVASION
	}

	private final LivingEntity entity;
	private final SpawnReason reason;

	public CreatureSpawnEvent(LivingEntity entity, SpawnReason reason) {
		this.entity = entity;
		this.reason = reason;
	}

	public LivingEntity getEntity() {
		return entity;
	}

	public SpawnReason getSpawnReason() {
		return reason;
	}
}
