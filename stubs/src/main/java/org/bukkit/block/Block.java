// Stand-in for the Bukkit API: one block of a world of the stand-in server.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

/**
 * Of the coordinates only getY is offered here, while Bukkit's Block also has getX and getZ.
 */
public class Block {
	private final World world;
	private final int x, y, z;

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Block getRelative(BlockFace face) {
		return world.getBlockAt(x + face.getModX(), y + face.getModY(), z + face.getModZ());
	}

	public Material getType() {
		return world.getBlockType(x, y, z);
	}

	public void setType(Material m) {
		world.setBlockType(x, y, z, m);
	}

	public int getY() {
		return y;
	}

	public Location getLocation() {
		return new Location(world, x, y, z);
	}

	@Override
	public String toString() {
		return x + " " + y + " " + z;
	}
}
