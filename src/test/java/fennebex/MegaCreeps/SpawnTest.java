/*
 * Checks what happens when a mob spawns in the world through the TestServer console. A natural
 * spawn in an active world becomes a setup of a rolled level, while other spawn reasons, inactive
 * worlds and mob types without a setup are left alone. Where the config asks for it, those are
 * cancelled instead. Per-world flags decide which spawn reasons qualify, and weighted chance keys
 * pick the level that getRandomCreepByLevel chooses a setup from.
 */
package fennebex.MegaCreeps;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.entity.CreatureSpawnEvent.SpawnReason;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SpawnTest {
	TestServer s;

	@BeforeEach
	void start() throws Exception {
		s = new TestServer();
	}

	LivingEntity spawn(String line) {
		s.run(line);
		return (LivingEntity) s.last();
	}

	@Test
	void aNaturalSpawnInAnActiveWorldBecomesASetupOfARolledLevel() throws Exception {
		s.config("worlds.world.showCustomNames", true);
		// With levels 1 and 2 weighted 0, every roll gives level 3.
		s.config("worlds.world.chance.level1", 0);
		s.config("worlds.world.chance.level2", 0);
		LivingEntity e = spawn("spawn CREEPER world 10 64 10");
		assertTrue(Main.contains(e));
		assertEquals("thundercreeper", e.getMetadata("megacreeps").get(0).asString());
		assertEquals("ThunderCreeper 120.0", e.getCustomName() + " " + e.getHealth());
		// The expected thundercreeper is a powered creeper, so the entity's text ends in "
		// powered".
		assertTrue(e.toString().endsWith(" powered"), e.toString());
		LivingEntity z = spawn("spawn ZOMBIE world 20 64 20");
		assertEquals("fatzombie", z.getMetadata("megacreeps").get(0).asString());
		assertEquals("[INCREASE_DAMAGE:2:2000000, SLOW:1:2000000]", z.getActivePotionEffects().toString());
		assertEquals("LEATHER_BOOTS", z.getEquipment().getBoots().getType().name());
	}

	@Test
	void otherReasonsInactiveWorldsAndMobsWithoutASetupAreLeftAloneOrRemoved() throws Exception {
		for (String line : new String[] { "spawn ZOMBIE world 1 64 1 SPAWNER", "spawn ZOMBIE world_nether 1 64 1", "spawn PIG world 1 64 1" }) {
			LivingEntity e = spawn(line);
			// A pig has no setup, the first zombie spawns from a spawner, and world_nether is
			// inactive; each must stay valid, unmanaged, untagged and at 20 health.
			assertTrue(e.isValid() && !Main.contains(e) && !e.hasMetadata("megacreeps") && e.getHealth() == 20, line);
		}
		s.config("worlds.world.removeNonreplaceableMobs", true);
		// The flag cancels a mob without a setup in an active world, but does nothing in an
		// inactive one.
		assertTrue(s.run("spawn PIG world 1 64 1").contains("was cancelled"));
		assertTrue(s.run("spawn ZOMBIE world_nether 1 64 1").contains("Spawned"));
	}

	@Test
	void eachConfigFlagAllowsItsSpawnReasons() throws Exception {
		String s0 = "worlds.world.";
		s.config(s0 + "replaceNormalMobs", false);
		// With replaceNormalMobs off and no other flag set, no spawn reason qualifies.
		assertEquals(Set.of(), reasons());
		s.config(s0 + "replacePluginMobs", true);
		assertEquals(Set.of(SpawnReason.CUSTOM, SpawnReason.NATURAL), reasons());
		s.config(s0 + "replacePluginMobs", false);
		s.config(s0 + "replaceSpawnerMobs", true);
		assertEquals(Set.of(SpawnReason.SPAWNER), reasons());
		s.config(s0 + "replaceSpawnerMobs", false);
		s.config(s0 + "replaceReinforcementMobs", true);
		// The reinforcement flag allows two reasons; the spider spawned below uses the second one.
		assertEquals(Set.of(SpawnReason.REINFORCEMENTS, SpawnReason.VILLAGE_INVASION), reasons());
		assertTrue(Main.contains(spawn("spawn SPIDER world 1 64 1 VILLAGE_INVASION")));
	}

	Set<SpawnReason> reasons() {
		Set<SpawnReason> set = new HashSet<SpawnReason>();
		for (SpawnReason r : SpawnReason.values()) {
			// Every SpawnReason is tried, so the set shows exactly which ones the current config
			// allows.
			if (Main.isValidReason("world", r)) {
				set.add(r);
			}
		}
		return set;
	}

	@Test
	void theLevelRollFollowsTheWeightsAndPicksAmongTheSetupsOfThatLevel() throws Exception {
		// The default weights allow all three levels; 300 rolls make missing one very unlikely.
		assertEquals(Set.of(1, 2, 3), roll());
		s.config("worlds.world.chance.level1", 0);
		s.config("worlds.world.chance.level3", 0);
		assertEquals(Set.of(2), roll());
		s.config("worlds.world.chance.level2", -5);
		s.config("worlds.world.chance.level3", 7);
		// A negative weight acts like 0, leaving only level 3 with weight 7.
		assertEquals(Set.of(3), roll());
		s.config("worlds.world.chance.level1", 1);
		s.config("worlds.world.chance.level2", null);
		// Level 3 still has weight 7 but is never rolled, so a missing level2 key stops the levels
		// after it from being read.
		assertEquals(Set.of(1), roll());
		Set<String> picked = new HashSet<String>();
		for (int i = 0; i < 200; i++) {
			picked.add(Main.getRandomCreepByLevel("world", EntityType.CREEPER, 1).getSetupName());
		}
		// 200 picks make it very unlikely that either level-1 creeper setup is missed.
		assertEquals(Set.of("classiccreeper", "speedcreeper"), picked);
		assertEquals("endercreeper", Main.getRandomCreepByLevel("world", EntityType.CREEPER, 2).getSetupName());
		assertNull(Main.getRandomCreepByLevel("world", EntityType.PIG, 1));
		// A type with no setups, or a level with none, gives null rather than a setup.
		assertNull(Main.getRandomCreepByLevel("world", EntityType.CREEPER, 4));
	}

	Set<Integer> roll() {
		Set<Integer> levels = new HashSet<Integer>();
		for (int i = 0; i < 300; i++) {
			levels.add(Main.getRandomLevel("world"));
		}
		return levels;
	}
}
