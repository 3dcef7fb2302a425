package fennebex.MegaCreeps;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Entity;

import standin.Console;

/** A stand-in server in a temporary folder that loads the plugin from the test class path, and its console. */
class TestServer {
	final Server server;
	final Console console;

	TestServer() throws Exception {
		server = new Server(Files.createTempDirectory("megacreeps").toFile());
		// Loading the plugin writes config.yml and the default setups into the temporary folder.
		server.loadPlugin(TestServer.class.getClassLoader());
		console = new Console(server);
	}

	/** Types the lines at the console and returns what they printed. */
	String run(String... lines) {
		return out(() -> {
			for (String line : lines) {
				console.handle(line);
			}
		});
	}

	/** Runs r and returns what it printed. */
	String out(Runnable r) {
		PrintStream out = System.out;
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		// The finally block restores System.out even when a line throws.
		System.setOut(new PrintStream(b, true));
		try {
			r.run();
		} finally {
			System.setOut(out);
		}
		// The captured output is printed again so it still shows in the test log.
		out.print(b);
		return b.toString();
	}

	File file(String name) {
		return new File(server.getFolder(), "plugins/MegaCreeps/" + name);
	}

	/** Writes a setup file into the data folder. */
	void setup(String name, String... lines) throws Exception {
		Files.write(file(name + ".txt").toPath(), List.of(lines));
	}

	/** The plugin's config.yml as it is on disk. */
	YamlConfiguration config() throws Exception {
		YamlConfiguration c = new YamlConfiguration();
		c.load(file("config.yml"));
		return c;
	}

	/** Changes a value in config.yml on disk and reloads it with /mc reload. */
	void config(String path, Object value) throws Exception {
		YamlConfiguration c = config();
		c.set(path, value);
		c.save(file("config.yml"));
		// The reload lets the running plugin see the edited file.
		run("/mc reload");
	}

	World world() {
		return server.getWorld("world");
	}

	/** The newest entity of the world. */
	Entity last() {
		// This relies on getEntities listing entities in spawn order. It fails on an empty world.
		return world().getEntities().get(world().getEntities().size() - 1);
	}
}
