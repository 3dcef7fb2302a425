// Stand-in for the Bukkit API: a chunk, 16x16 columns of a world of the stand-in server.
package org.bukkit;

import org.bukkit.entity.Entity;

public class Chunk {
	private final World world;
	private final int x, z;

	public Chunk(World world, int x, int z) {
		this.world = world;
		this.x = x;
		this.z = z;
	}

	public Entity[] getEntities() {
		return world.getEntities().stream()
			.filter(e -> e.getLocation().getBlockX() >> 4 == x && e.getLocation().getBlockZ() >> 4 == z)
			.toArray(Entity[]::new);
	}
}
