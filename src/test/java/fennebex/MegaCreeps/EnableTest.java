/*
 * Checks that starting the TestServer enables the plugin, which writes config.yml and a .txt file
 * for each default setup into the data folder. /mc then reports all of them loaded and only
 * "world" active.
 */
package fennebex.MegaCreeps;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class EnableTest {
	/**
	 * Eighteen names; CommandsTest reuses them to check both list outputs.
	 */
	static final String[] DEFAULT_SETUPS = { "classicskeleton", "armoredskeleton", "powerskeleton", "fireskeleton",
		"classiczombie", "tankzombie", "healzombie", "fatzombie", "speedcreeper", "classiccreeper", "endercreeper",
		"thundercreeper", "classicspider", "speedyspider", "bitingspider", "evilspider", "classicenderman", "confusionman" };

	@Test
	void enableWritesTheConfigAndTheDefaultSetupsAndLoadsThem() throws Exception {
		TestServer s = new TestServer();
		assertTrue(s.file("config.yml").exists());
		for (String name : DEFAULT_SETUPS) {
			assertTrue(s.file(name + ".txt").exists(), name);
		}
		String out = s.run("/mc");
		assertTrue(out.contains("Loaded setups: 18"), out);
		assertTrue(out.contains("1 active world(s): \nworld\n"), out);
	}
}
