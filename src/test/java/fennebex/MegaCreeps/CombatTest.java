/*
 * Checks how a mob spawned from a setup changes combat, using two setup files written before each
 * test. "tough" halves melee damage, sets attackers on fire, confuses whoever it hits, adds 3
 * damage and carries a four-nugget bounty. "weak" takes 6 off its damage and heals on attack. The
 * tests feed attacks, shots and plain damage through the console and read health, fire ticks,
 * effects and the printed drops.
 */
package fennebex.MegaCreeps;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.projectiles.ProjectileSource;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CombatTest {
	TestServer s;
	Player op;

	@BeforeEach
	void start() throws Exception {
		s = new TestServer();
		s.run("player Op world 5 64 5 op");
		op = s.server.getPlayer("Op");
		s.setup("tough", "name=Tough", "type=ZOMBIE", "hp=100", "level=1", "special=onDamage:incinerate:7",
			"special=onAttack:applyBuff:CONFUSION:100:1", "item=GOLD_NUGGET:0;4", "xpfactor=3", "damagemod=3",
			"resistance=ENTITY_ATTACK:0.5");
		s.setup("weak", "name=Weak", "type=SKELETON", "hp=100", "level=1", "damagemod=-6", "special=onAttack:heal:2");
		// The setup files are only read by these commands, so writing them alone would not load
		// them.
		s.run("/mc reloadsetup tough", "/mc reloadsetup weak");
	}

	LivingEntity spawn(String setup) {
		s.run("/mc spawn " + setup + " 6 64 5 world");
		return (LivingEntity) s.last();
	}

	@Test
	void damageToAManagedMobFollowsItsResistancesAndAbilities() {
		LivingEntity tough = spawn("tough");
		s.run("attack Op " + tough.getEntityId() + " 10");
		// Resistance ENTITY_ATTACK:0.5 halves the 10 melee damage to 5, so 100 becomes 95.
		assertEquals(95, tough.getHealth());
		assertEquals(8, op.getFireTicks());
		s.run("damage " + tough.getEntityId() + " 10 FALL");
		// FALL has no resistance entry, so the full 10 is taken: 95 to 85.
		assertEquals(85, tough.getHealth());
		s.run("shoot Op " + tough.getEntityId() + " 10");
		// A shot is not melee, so the 0.5 factor does not apply: 85 to 75.
		assertEquals(75, tough.getHealth());
		assertEquals(16, op.getFireTicks());
		Projectile arrow = (Projectile) s.world().spawnEntity(tough.getLocation(), EntityType.ARROW);
		// The shooter is neither a player nor a mob, and the damage must still pass without the
		// listener failing.
		arrow.setShooter(new ProjectileSource() {});
		String out = s.out(() -> s.server.damage(tough, arrow, 10, DamageCause.PROJECTILE));
		assertFalse(out.contains("Could not pass"), out);
		assertEquals(65, tough.getHealth());
	}

	@Test
	void attacksByAManagedMobGetItsDamageModifierAndAbilities() {
		LivingEntity tough = spawn("tough");
		s.run("attack " + tough.getEntityId() + " Op 4");
		// damagemod=3 turns the 4-point hit into 7, taking the player from 20 to 13.
		assertEquals(13, op.getHealth());
		assertEquals("[CONFUSION:1:100]", op.getActivePotionEffects().toString());
		s.run("shoot " + tough.getEntityId() + " Op 2");
		// The same +3 applies to a shot: 2 becomes 5, so 13 becomes 8.
		assertEquals(8, op.getHealth());
		LivingEntity weak = spawn("weak");
		s.run("attack " + weak.getEntityId() + " Op 4", "spawn ARROW world 6 64 6");
		// 4 - 6 would be negative, and the player is expected to end at 10 rather than below 8.
		assertEquals(10, op.getHealth());
		// The target is the arrow that was just spawned, which is not a living mob; the attack
		// must not make a listener fail.
		String out = s.run("attack " + weak.getEntityId() + " " + s.last().getEntityId() + " 1");
		assertFalse(out.contains("Could not pass"), out);
	}

	@Test
	void deathDropsTheBountyByCauseScalesTheXpAndRunsDeathAbilities() throws Exception {
		String out = s.run("attack Op " + spawn("tough").getEntityId() + " 1000");
		// xpfactor=3 scales the xp to 15. A player kill drops the standard arrow plus the
		// four-nugget bounty.
		assertTrue(out.contains("died, drops [ARROW x1, GOLD_NUGGET x4], xp 15"), out);
		assertTrue(s.run("damage " + spawn("tough").getEntityId() + " 1000 FALL").contains("drops [ARROW x1, GOLD_NUGGET x4]"));
		// A lightning death drops only the standard arrow, so the bounty depends on the cause.
		assertTrue(s.run("damage " + spawn("tough").getEntityId() + " 1000 LIGHTNING").contains("drops [ARROW x1], xp 15"));
		out = s.run("attack Op " + spawn("thundercreeper").getEntityId() + " 1000");
		// The thundercreeper's death ability strikes at the player's position, 5 64 5, and deals 5
		// damage.
		assertTrue(out.contains("Lightning strikes world 5.00 64.00 5.00") && out.contains("Op takes 5.0 damage (LIGHTNING)"), out);
		s.config("worlds.world.clearStandardDrops", true);
		// The setup is reloaded after the config change, and the kill then shows the standard
		// arrow removed while the bounty stays.
		s.run("/mc reloadsetup tough");
		LivingEntity tough = spawn("tough");
		assertTrue(s.run("attack Op " + tough.getEntityId() + " 1000").contains("drops [GOLD_NUGGET x4], xp 15"));
		// A dead mob is expected to be gone from the managed set.
		assertFalse(Main.contains(tough));
	}
}
