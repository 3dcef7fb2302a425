/*
 * Checks that ConfigSaver.main, run with no arguments, writes a config.yml into a fixed folder
 * whose text equals the config.yml resource on the test class path.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

class ConfigSaverTest {
	@Test
	void writesTheDefaultConfig() throws Exception {
		File written = new File("C:\\Users\\devuser\\Desktop\\Workspace MC\\MegaCreeps", "config.yml");
		// Deleting the file first means the comparison reads what this run wrote, not a file left
		// over from an earlier run.
		written.delete();
		ConfigSaver.main(new String[0]);
		assertEquals(Files.readString(Path.of(ConfigSaverTest.class.getResource("/config.yml").toURI())),
			Files.readString(written.toPath()));
	}
}
