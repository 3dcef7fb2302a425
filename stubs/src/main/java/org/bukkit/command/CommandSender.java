// Stand-in for the Bukkit API: whoever types a command (the console, a player, a command block).
package org.bukkit.command;

public interface CommandSender {
	public void sendMessage(String message);

	public boolean hasPermission(String permission);
}
