// Stand-in for the Bukkit API: a command that a plugin declares in its plugin.yml.
package org.bukkit.command;

public class Command {
	private final String name, usage;
	private CommandExecutor executor;

	public Command(String name, String usage) {
		this.name = name;
		this.usage = usage;
	}

	public String getName() {
		return name;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	/** The usage line from plugin.yml, which the server sends when the executor returns false. */
	public String getUsage() {
		return usage;
	}

	public CommandExecutor getExecutor() {
		return executor;
	}
}
