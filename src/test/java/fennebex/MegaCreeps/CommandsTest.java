/*
 * Checks the /mc command through the TestServer console with two players: Op, who has operator
 * rights, and Guest, who has none. The tests cover the help and statistics each sender sees,
 * listing setups, spawning at three kinds of location, equipping a player with a setup, editing
 * config.yml, and reloading setups and config. Commands that should fail are checked by their
 * message and by leaving config.yml and the mob count as they were.
 */
package fennebex.MegaCreeps;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.bukkit.Material;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CommandsTest {
	TestServer s;

	@BeforeEach
	void start() throws Exception {
		s = new TestServer();
		s.run("player Op world 5 64 5 op", "player Guest world 0 64 40");
	}

	@Test
	void mcShowsStatisticsAndTheHelpThatFitsTheSender() {
		String console = s.run("/mc");
		// 18 matches the default setups written on enable, listed in EnableTest.DEFAULT_SETUPS.
		assertTrue(console.contains("Loaded setups: 18"), console);
		assertTrue(console.contains("/mc spawn <name> <x> <y> <z> <world>\n"), console);
		assertTrue(console.contains("/mc reloadsetup <setupname>"), console);
		// The console sees the coordinate form of spawn but not the in-game forms, save or show.
		assertFalse(console.contains("/mc save") || console.contains("/mc show") || console.contains("/mc spawn <name>\n"), console);
		assertTrue(s.run("as Op /mc").contains("[to Op] /mc save <name>"));
		String guest = s.run("as Guest /mc");
		assertTrue(guest.contains("[to Guest] Loaded setups: 18"), guest);
		// A sender without permission still gets the statistics, and the help is replaced by this
		// line.
		assertTrue(guest.contains("[to Guest] You dont have permission to see /mc help."), guest);
		assertFalse(guest.contains("/mc list"), guest);
		assertTrue(s.run("as Guest /mc list").contains("You dont have permission to use /mc list or the command is unknown."));
	}

	@Test
	void listShowsAllSetupsOrTheWorldsAndRefusesAnInactiveWorld() {
		String all = s.run("/mc list");
		String world = s.run("/mc list world");
		assertTrue(all.contains("All available setups:") && world.contains("Active setups for world world:"), world);
		for (String name : EnableTest.DEFAULT_SETUPS) {
			// Each name is checked between line breaks, so a name that is only part of a longer
			// one does not pass.
			assertTrue(all.contains("\n" + name + "\n") && world.contains("\n" + name + "\n"), name);
		}
		// world_nether is not in the default active worlds, so it is refused.
		assertTrue(s.run("/mc list world_nether").contains("MegaCreeps is not active for this world!"));
	}

	@Test
	void spawnInFrontOfThePlayerAboveTheCommandBlockOrAtCoordinates() {
		s.run("as Op /mc spawn fireskeleton");
		LivingEntity e = (LivingEntity) s.last();
		// The player stands at 5 64 5, and the mob is placed three blocks along x and two blocks
		// up.
		assertEquals("world 8.00 66.00 5.00", e.getLocation().toString());
		assertEquals(550, e.getHealth());
		s.run("block world 30 64 30 /mc spawn speedcreeper");
		// A command block places the mob two blocks above itself, at the same x and z.
		assertEquals("world 30.00 66.00 30.00", s.last().getLocation().toString());
		s.run("/mc spawn ClassicZombie 1 64 1 world");
		// The setup name matches regardless of case.
		assertEquals("world 1.00 64.00 1.00 190.0", s.last().getLocation() + " " + ((LivingEntity) s.last()).getHealth());
		assertEquals(3, Main.getMobAmount());
		assertTrue(s.run("/mc spawn nosuch 1 64 1 world").contains("Could not find a setup called nosuch"));
		// An unknown world gives no location, and nothing is spawned.
		assertTrue(s.run("/mc spawn classiczombie 1 64 1 nowhere").contains("Could not verify a location for this command."));
		assertTrue(s.run("/mc spawn classiczombie").contains("This version can only be used ingame!"));
		// None of the failed spawns added a mob, so the count stays at 3.
		assertEquals(3, Main.getMobAmount());
	}

	@Test
	void showEquipsAnEmptyPlayerWithTheSetupAndABook() {
		assertTrue(s.run("/mc show fireskeleton").contains("Must be used ingame"));
		s.run("as Op /mc show FireSkeleton");
		Player p = s.server.getPlayer("Op");
		assertEquals(Material.DIAMOND_SWORD, p.getItemInHand().getType());
		assertEquals(Material.GOLD_HELMET, p.getInventory().getHelmet().getType());
		// Slot 1 holds the setup's bounty and slot 2 the setup book, whose first page gives type,
		// hp and level.
		assertEquals("GOLD_NUGGET x9", p.getInventory().getItem(1).toString());
		assertEquals("type=skeleton\nhp=550.0\nlevel=3", ((BookMeta) p.getInventory().getItem(2).getItemMeta()).getPage(1));
		assertEquals(PotionEffectType.SLOW, p.getActivePotionEffects().iterator().next().getType());
		assertTrue(s.run("as Op /mc show fireskeleton").contains("Your inventory is not empty!"));
		s.run("clear Op", "wear Op boots IRON_BOOTS");
		// Worn armour alone counts as a non-empty inventory.
		assertTrue(s.run("as Op /mc show fireskeleton").contains("Your inventory is not empty!"));
		s.run("clear Op");
		assertTrue(s.run("as Op /mc show nosuch").contains("Could not find the setup called nosuch!"));
	}

	@Test
	void addworldAddsetupAndAddlevelChangeTheConfig() throws Exception {
		assertTrue(s.run("/mc addworld world_nether").contains("Added a section for worldworld_nether to the config."));
		assertTrue(s.run("/mc addsetup classiczombie world_nether").contains("Added classiczombie to world world_nether."));
		assertTrue(s.run("/mc addlevel 4 5 world_nether").contains("Added level 4"));
		assertEquals("[world, world_nether]", s.config().getStringList("general.activeworlds").toString());
		// A new world section starts with speedcreeper, and addsetup appends after it.
		assertEquals("[speedcreeper, classiczombie]", s.config().getStringList("worlds.world_nether.usedTypes").toString());
		assertEquals(5, s.config().getInt("worlds.world_nether.chance.level4"));
		// A world section created by addworld is expected to replace normal mobs.
		assertTrue(s.config().getBoolean("worlds.world_nether.replaceNormalMobs"));
		assertTrue(s.run("/mc list world_nether").contains("world_nether:\nclassiczombie\n"));
		// This snapshot is compared after each bad command below, so none of them may write
		// config.yml.
		String config = Files.readString(s.file("config.yml").toPath());
		assertTrue(s.run("/mc addworld").contains("Wrong usage of this command!"));
		assertTrue(s.run("/mc addsetup classiczombie").contains("Wrong usage of this command!"));
		assertTrue(s.run("/mc addsetup classiczombie world_the_end").contains("MegaCreeps is not active for that world!"));
		assertTrue(s.run("/mc addsetup nosuch world").contains("Could not find a setup called nosuch!"));
		assertTrue(s.run("/mc addlevel 1 x world").contains("Could not read given arguments as numbers!"));
		assertTrue(s.run("/mc addlevel 1 2 world_the_end").contains("MegaCreeps is not active for that world!"));
		assertTrue(s.run("/mc addlevel 1 2").contains("Wrong usage of this command!"));
		assertEquals(config, Files.readString(s.file("config.yml").toPath()));
	}

	@Test
	void reloadsetupReloadsetupsAndReloadReadTheFilesAgain() throws Exception {
		String file = Files.readString(s.file("fireskeleton.txt").toPath());
		// Editing the file on disk has no effect until the setup is reloaded.
		Files.writeString(s.file("fireskeleton.txt").toPath(), file.replace("hp=550.0", "hp=600.0"));
		assertTrue(s.run("/mc reloadsetup fireskeleton").contains("Successfully loaded the setup fireskeleton!"));
		assertEquals(600, Main.getSetup("fireskeleton").getMaxHitpoints());
		assertTrue(s.run("/mc reloadsetup nosuch").contains("The setup \"nosuch\" could not be loaded!"));
		// Splitting on the message gives one more piece than there are messages, so subtracting 1
		// counts the 18 setups reloaded.
		assertEquals(18, s.run("/mc reloadsetups").split("Successfully loaded the setup").length - 1);
		// TestServer.config saves the file and runs /mc reload, so world_the_end becomes active at
		// once.
		s.config("general.activeworlds", java.util.List.of("world", "world_the_end"));
		assertTrue(s.run("/mc list world_the_end").contains("Active setups for world world_the_end:"));
		assertTrue(s.run("/mc reload").contains("Reloaded the config."));
	}
}
