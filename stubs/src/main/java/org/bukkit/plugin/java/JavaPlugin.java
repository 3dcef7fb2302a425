// Stand-in for the Bukkit API: the base class of a plugin that the stand-in server loads and enables.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class JavaPlugin {
	private Server server;
	private String name;
	private File dataFolder;
	private FileConfiguration config;
	private Logger logger;
	private final Map<String, Command> commands = new HashMap<String, Command>();

	/** Called by the server before onEnable: the plugin's name, data folder plugins/NAME and commands with their usage. */
	public void init(Server server, String name, Map<String, Object> declared) {
		this.server = server;
		this.name = name;
		this.dataFolder = new File(server.getFolder(), "plugins/" + name);
		for (Map.Entry<String, Object> c : declared.entrySet()) {
			Object usage = c.getValue() instanceof Map ? ((Map<?, ?>) c.getValue()).get("usage") : null;
			commands.put(c.getKey(), new Command(c.getKey(), usage == null ? "/<command>" : usage.toString()));
		}
		logger = Logger.getAnonymousLogger();
		logger.setUseParentHandlers(false);
		logger.addHandler(new Handler() {
			public void publish(LogRecord r) {
				System.out.println("[" + JavaPlugin.this.name + "] " + r.getMessage());
			}

			public void flush() {
			}

			public void close() {
			}
		});
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public String getName() {
		return name;
	}

	public Server getServer() {
		return server;
	}

	public File getDataFolder() {
		return dataFolder;
	}

	public Logger getLogger() {
		return logger;
	}

	public Command getCommand(String name) {
		return commands.get(name);
	}

	/** Loads config.yml from the data folder the first time. */
	public FileConfiguration getConfig() {
		// Unlike Bukkit, the jar's config.yml is not used as defaults, so a missing file gives an
		// empty config.
		if (config == null) {
			config = new YamlConfiguration();
			File f = new File(dataFolder, "config.yml");
			if (f.exists()) {
				try {
					config.load(f);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return config;
	}

	/** Copies the config.yml that the plugin's jar holds, unless the data folder has one. */
	public void saveDefaultConfig() {
		File f = new File(dataFolder, "config.yml");
		if (f.exists()) {
			return;
		}
		try (InputStream in = Server.resource(getClass().getClassLoader(), "config.yml")) {
			dataFolder.mkdirs();
			Files.copy(in, f.toPath());
		} catch (IOException | NullPointerException e) {
			logger.severe("Could not save config.yml: " + e);
		}
	}
}
