/*
 * Checks /mc save, which builds a setup from an in-game player. The player's first book page gives
 * name, type, hp and level; held and worn items, inventory items and potion effects supply the
 * rest. The tests check the written .txt lines, the config entry, the loaded setup and the
 * messages for bad books.
 */
package fennebex.MegaCreeps;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;

import org.bukkit.entity.EntityType;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SaveTest {
	TestServer s;

	@BeforeEach
	void start() throws Exception {
		s = new TestServer();
		s.run("player Op world 5 64 5 op");
	}

	@Test
	void saveWritesASetupFromTheBookTheItemsAndTheEffects() throws Exception {
		// The book's text is split on "|" into lines, so this book has three lines: type, hp and
		// level.
		String out = s.run("hold Op DIAMOND_SWORD", "wear Op helmet IRON_HELMET", "give Op GOLD_NUGGET 5",
			"book Op setup type=ZOMBIE|hp=40|level=2", "effect Op SPEED 2", "as Op /mc save Boss");
		assertTrue(out.contains("Successfully added boss to the setups. Type=zombie, hp=40.0, level=2!"), out);
		// The name and type are written in lower case and hp as a decimal. The effect gets a very
		// long duration, the inventory item a 100.0 chance, and worn and held items follow after
		// the items.
		assertEquals(List.of("name=boss", "type=zombie", "hp=40.0", "level=2", "effect=SPEED:2:200000000",
			"item=GOLD_NUGGET:0;5:100.0;", "helmet=IRON_HELMET:0;1;", "weapon=DIAMOND_SWORD:0;1;"),
			Files.readAllLines(s.file("boss.txt").toPath()));
		// armoredskeleton is already in the list, and the saved setup is appended after it.
		assertEquals("[armoredskeleton, boss]", s.config().getStringList("general.additionalTypes").toString());
		assertEquals(40, Main.getSetup("boss").getMaxHitpoints());
	}

	@Test
	void aNamedItemWithoutLoreKeepsItsNameThroughShowAndSave() throws Exception {
		s.setup("named", "name=Named", "type=ZOMBIE", "hp=20.0", "level=1", "weapon=DIAMOND_SWORD:0;1;name=Blade");
		// show gives the player the setup's named sword; saving again must write the name back
		// unchanged.
		s.run("/mc reloadsetup named", "as Op /mc show named", "book Op setup type=ZOMBIE|hp=20|level=1", "as Op /mc save named");
		assertTrue(Files.readAllLines(s.file("named.txt").toPath()).contains("weapon=DIAMOND_SWORD:0;1;name=Blade"));
	}

	@Test
	void theBooksErrorsAreReported() {
		// The console is refused before any book is looked for.
		assertTrue(s.run("/mc save boss").contains("Must be used ingame"));
		assertTrue(s.run("as Op /mc save boss").contains("Cannot find any written book called \"setup\" in your inventory."));
		assertTrue(s.run("book Op notes x", "as Op /mc save boss").contains("A book was found, but its name is not \"setup\"."));
		String[][] cases = {
			{ "type=99", "Did not recognize the type name/id \"99\"" },
			{ "type=ZOMBIE|hp=abc", "Invalid format in the book at line 2." },
			{ "type=ZOMBIE", "There is no entry for the entity hitpoints (line 2)!" },
			{ "type=ZOMBIE|hp=20|level=x", "Invalid format in the book at line 3." },
			{ "|", "There seems to be nothing written in the setup book!" } };
		for (String[] c : cases) {
			assertTrue(s.run("clear Op", "book Op setup " + c[0], "as Op /mc save boss").contains(c[1]), c[0]);
		}
		// None of the rejected books created the setup.
		assertEquals(null, Main.getSetup("boss"));
		String out = s.run("clear Op", "book Op setup type=51|hp=20", "as Op /mc save boss");
		// A missing level is only reported: the setup is still saved, with level 0. A numeric type
		// id is accepted, and this one is expected to become a skeleton.
		assertTrue(out.contains("Did not find any given level on line 3.") && out.contains("Type=skeleton, hp=20.0, level=0!"), out);
		assertEquals(EntityType.SKELETON, Main.getSetup("boss").getEntityType());
	}
}
