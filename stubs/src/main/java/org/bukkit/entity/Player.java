// Stand-in for the Bukkit API: a player on the stand-in server, looking ahead and down at the ground.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.util.Vector;

public class Player extends LivingEntity implements CommandSender {
	private final String name;
	private final boolean op;
	private final PlayerInventory inventory = new PlayerInventory();
	private final Vector direction = new Vector(1, -0.5, 0).normalize();

	public Player(String name, Location location, boolean op) {
		super(EntityType.PLAYER, location);
		this.name = name;
		this.op = op;
	}

	public String getName() {
		return name;
	}

	public void sendMessage(String message) {
		System.out.println("[to " + name + "] " + ChatColor.stripColor(message));
	}

	/** Operators have every permission, other players none. */
	public boolean hasPermission(String permission) {
		// In Bukkit a permission whose default is true belongs to every player.
		return op;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public ItemStack getItemInHand() {
		ItemStack is = inventory.getItem(0);
		return is == null ? new ItemStack(Material.AIR) : is;
	}

	public void setItemInHand(ItemStack item) {
		inventory.setItem(0, item);
	}

	/** The last two blocks along the look, up to the first solid one within reach; transparent is not used. */
	public List<Block> getLastTwoTargetBlocks(Set<Material> transparent, int maxDistance) {
		List<Block> l = new ArrayList<Block>();
		Location at = getLocation();
		at.setY(at.getY() + 1.62);
		Vector step = new Vector(direction.getX(), direction.getY(), direction.getZ()).multiply(0.1);
		for (double d = 0; d <= maxDistance; d += 0.1) {
			Block b = getWorld().getBlockAt(at.getBlockX(), at.getBlockY(), at.getBlockZ());
			if (l.isEmpty() || !l.get(l.size() - 1).toString().equals(b.toString())) {
				l.add(b);
			}
			if (b.getType() != Material.AIR) {
				break;
			}
			at.add(step);
		}
		return l.subList(Math.max(0, l.size() - 2), l.size());
	}

	@Override
	public String label() {
		return name;
	}

	@Override
	protected String flags() {
		return (op ? " op " : " ") + inventory;
	}
}
