// Stand-in for the Bukkit API: a command block that types a command; it has every permission.
package org.bukkit.command;

import org.bukkit.ChatColor;
import org.bukkit.block.Block;

public class BlockCommandSender implements CommandSender {
	private final Block block;

	public BlockCommandSender(Block block) {
		this.block = block;
	}

	public Block getBlock() {
		return block;
	}

	public void sendMessage(String message) {
		System.out.println("[to command block " + block + "] " + ChatColor.stripColor(message));
	}

	public boolean hasPermission(String permission) {
		return true;
	}
}
