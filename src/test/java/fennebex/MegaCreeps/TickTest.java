/*
 * Checks the plugin's work on the server tick loop and on chunk loads, driven by console commands
 * on the TestServer. Timed abilities fire after a set number of ticks: fire from the fire
 * skeleton, healing from the heal zombie, and a teleport setup that is expected to stay put. A
 * removed entity leaves the managed set only on the next tick. Loading a chunk takes back setup
 * mobs that were dropped from the set and removes other monsters in worlds configured for it.
 */
package fennebex.MegaCreeps;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class TickTest {
	@Test
	void timedAbilitiesRunOnTheTickLoopAndDeadMobsLeaveTheManagedSet() throws Exception {
		TestServer s = new TestServer();
		s.setup("tp", "name=Tp", "type=ZOMBIE", "hp=20", "level=1", "special=onTimed:1:copy:tptotarget");
		// Each ability in the setup, copy:tptotarget included, runs on every tick; the mob is
		// expected to stay at its spawn point.
		s.run("/mc reloadsetup tp", "/mc spawn tp 14 64 0 world");
		LivingEntity tp = (LivingEntity) s.last();
		s.run("player Op world 5 64 5 op", "/mc spawn fireskeleton 0 64 0 world", "/mc spawn classiczombie 10 64 0 world");
		LivingEntity zombie = (LivingEntity) s.last();
		// The 190-hitpoint classic zombie falls to 140, close to the heal zombie two blocks away.
		s.run("/mc spawn healzombie 12 64 0 world", "damage " + zombie.getEntityId() + " 50 FALL");
		LivingEntity heal = (LivingEntity) s.last();
		s.run("tick 97");
		Player op = s.server.getPlayer("Op");
		// After 97 ticks the timed fire has not yet fired.
		assertEquals(0, op.getFireTicks());
		s.run("tick");
		assertEquals(21, op.getFireTicks());
		// Tick 98 fires both timers: the player gets 21 fire ticks, and the zombie is healed by 2,
		// from 140 to 142.
		assertEquals(142, zombie.getHealth());
		assertEquals("world 14.00 64.00 0.00", tp.getLocation().toString());
		s.run("tick 100");
		// 100 more ticks add two more fires of 21 each, giving 63.
		assertEquals(63, op.getFireTicks());
		int managed = Main.getMobAmount();
		heal.remove();
		// A removed entity stays managed until the next tick finds it gone.
		assertTrue(Main.contains(heal));
		s.run("tick");
		assertFalse(Main.contains(heal));
		assertTrue(s.run("/mc").contains("Active mobs: " + (managed - 1)));
	}

	@Test
	void aLoadedChunkManagesItsSetupMobsAgainAndRemovesOtherMonstersWhereTheWorldSaysSo() throws Exception {
		TestServer s = new TestServer();
		s.run("/mc spawn fireskeleton 20 64 20 world");
		LivingEntity skeleton = (LivingEntity) s.last();
		// The skeleton is dropped from the managed set so that the chunk load must take it back.
		Main.removeMob(skeleton);
		s.run("spawn ZOMBIE world 21 64 21 SPAWNER", "spawn ZOMBIE world_nether 20 64 20", "chunk world_nether 25 25");
		// last() reads the world "world", so this is the spawner zombie at 21 64 21, not the one
		// in world_nether.
		LivingEntity zombie = (LivingEntity) s.last();
		s.run("spawn PIG world 22 64 22", "spawn ZOMBIE world 40 64 40 SPAWNER", "chunk world 25 25");
		// The spawner zombie at 40 64 40 lies outside the loaded chunk, so the chunk load does not
		// affect it.
		LivingEntity outside = (LivingEntity) s.last();
		assertTrue(Main.contains(skeleton));
		assertEquals(550, skeleton.getHealth());
		assertTrue(zombie.isValid());
		// The chunk load in world_nether left its zombie there, since that world is not active.
		assertEquals(1, s.server.getWorld("world_nether").getEntities().size());
		s.config("worlds.world.removeNonreplaceableMobs", true);
		s.run("chunk world 25 25");
		assertFalse(zombie.isValid());
		assertTrue(outside.isValid());
		// Only the spawner zombie inside the chunk was removed; the skeleton, the pig and the
		// outside zombie remain.
		assertEquals(3, s.world().getEntities().size());
	}
}
