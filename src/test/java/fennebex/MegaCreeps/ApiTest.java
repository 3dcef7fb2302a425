/*
 * Checks the plugin's API as another plugin would use it. Two recorders register for one world:
 * one for every event and one only for the level hook. Spawns and kills driven through the
 * TestServer console fill their call lists, which the test reads in order. The second half adds a
 * setup through the API and has the setup hook return it, so later zombie spawns take its
 * hitpoints. It then spawns, looks up and removes a mob directly.
 */
package fennebex.MegaCreeps;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.junit.jupiter.api.Test;

import fennebex.MegaCreeps.API.MegaCreepsAPI;
import fennebex.MegaCreeps.API.MegaCreepsInterface;

class ApiTest {
	/** A listener of another plugin that records what it is handed and steers the spawns. */
	static class Recorder implements MegaCreepsInterface {
		/**
		 * Each hook appends one entry, so the list gives both which hooks ran and their order.
		 */
		final List<String> calls = new ArrayList<String>();
		/**
		 * Stays null during the first spawn, so modSetup passes the chosen setup through
		 * unchanged.
		 */
		MegaCreepSetup replacement;

		public void handleDeathEvent(MegaCreepInstance mci, EntityDeathEvent event) {
			calls.add("death " + mci.getMyName());
			// Clearing here drops the standard loot, yet the later kill still lists nine gold
			// nuggets, so those come from the setup's bounty.
			event.getDrops().clear();
		}

		public int modSetupLevel(CreatureSpawnEvent event, int level) {
			calls.add("level");
			// Forcing level 3 is why the zombie spawned below always becomes fatzombie.
			return 3;
		}

		public MegaCreepSetup modSetup(CreatureSpawnEvent event, MegaCreepSetup m) {
			calls.add("setup " + m.getSetupName());
			return replacement == null ? m : replacement;
		}

		public void handleSpawnEvent(MegaCreepInstance mci) {
			// Records whether the entity is already in the managed set while the spawn hook runs;
			// the test expects true.
			calls.add("spawn " + mci.getMyName() + " " + Main.contains(mci.getEntity()));
		}
	}

	@Test
	void otherPluginsListenOverrideCreateFindSpawnAndRemove() throws Exception {
		TestServer s = new TestServer();
		MegaCreepsAPI api = Main.main.getAPI();
		Recorder all = new Recorder(), levels = new Recorder();
		// The first recorder gets every hook, the second only the level hook, both for "world".
		assertTrue(api.registerAllEvents(all, "world") && api.registerModSetupLevel(levels, "world"));
		s.run("spawn ZOMBIE world 1 64 1");
		assertEquals("fatzombie", s.last().getMetadata("megacreeps").get(0).asString());
		// The mob attacks itself for 1000 damage, which kills it and runs the death hook.
		assertTrue(s.run("attack " + s.last().getEntityId() + " " + s.last().getEntityId() + " 1000").contains("drops [GOLD_NUGGET x9], xp"));
		assertEquals(List.of("level", "setup fatzombie", "spawn FatZombie true", "death FatZombie"), all.calls);
		// Only the level hook reaches the recorder registered with registerModSetupLevel.
		assertEquals(List.of("level"), levels.calls);

		// Built at level 1 with the display name ApiBoss, which spawnMob uses below.
		all.replacement = api.createSetup(List.of("Api Boss"), EntityType.ZOMBIE, 1, "ApiBoss");
		all.replacement.setMaxHitpoints(77);
		api.addSetup("apiboss", all.replacement);
		api.addSetupToConfig("apiboss");
		s.run("spawn ZOMBIE world 1 64 1");
		// The 77 hitpoints show that the setup returned by modSetup replaced fatzombie.
		assertEquals(77, ((LivingEntity) s.last()).getHealth());
		assertSame(all.replacement, api.getSetup("apiboss"));
		assertTrue(s.config().getStringList("general.additionalTypes").contains("apiboss"));
		// The level-3 zombie pick still gives fatzombie, because the new setup was created at
		// level 1.
		assertEquals("fatzombie", api.getRandomCreepByLevel("world", EntityType.ZOMBIE, 3).getSetupName());
		assertTrue(List.of(1, 2, 3).contains(api.getRandomLevel("world")));

		MegaCreepInstance mci = api.spawnMob(new Location(s.world(), 3, 64, 3), "ApiBoss");
		assertSame(mci, api.getMegaCreep(mci.getEntity()));
		assertTrue(api.contains(mci.getEntity()));
		// After removal the entity is expected to leave the managed set.
		api.removeMob(mci.getEntity());
		assertFalse(api.contains(mci.getEntity()));
	}
}
