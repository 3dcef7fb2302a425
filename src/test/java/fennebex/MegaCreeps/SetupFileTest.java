/*
 * Checks the reader and writer of setup .txt files through a helper that writes a file named probe
 * and loads it with /mc reloadsetup. Reading then serialize must give back the same lines for
 * every ability, and for a file that uses every kind of line. AbilityHandler.deserialize is
 * checked for its presets and for input it cannot read. A bad hp, level, effect, subtype or
 * xpfactor line rejects the whole file. Other bad lines, and an unknown resistance cause, are
 * skipped while the rest loads.
 */
package fennebex.MegaCreeps;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SetupFileTest {
	/**
	 * The list covers plain actions, actions that take other abilities, conditions and the four
	 * triggers. Each is written as the writer produces it, so the round trip can compare the text
	 * directly.
	 */
	static final String[] ABILITIES = { "lightning", "spawnmob:zombie:2", "jumpto:2.0", "heal:3", "incinerate:20", "tptotarget",
		"applyBuff:SPEED:100:1", "AOEBuff:6:heal:2", "AOEDebuff:6:lightning", "copy:heal:2", "flip:incinerate:5",
		"insight:lightning", "chance:25:lightning", "playerinrange:5:tptotarget", "rangecheck:2.0:5.0:lightning",
		"onAttack:lightning", "onDamage:heal:1", "onTimed:40:lightning", "onDeath:lightning" };

	TestServer s;

	@BeforeEach
	void start() throws Exception {
		s = new TestServer();
	}

	/** Loads the setup file with /mc reloadsetup and returns it, or null when it could not be loaded. */
	MegaCreepSetup load(String... lines) throws Exception {
		s.setup("probe", lines);
		// The success message is the only sign that a file was read, so a failed load returns null
		// even if an older probe setup is still registered.
		return s.run("/mc reloadsetup probe").contains("Successfully loaded") ? Main.getSetup("probe") : null;
	}

	@Test
	void everyAbilityReadsAndWritesBack() throws Exception {
		List<String> lines = new ArrayList<String>(List.of("name=Probe,Other", "type=zombie", "hp=30.0", "level=2"));
		for (String a : ABILITIES) {
			lines.add("special=" + a);
		}
		// serialize must give the same lines in the same order, including the comma-separated name
		// line.
		assertEquals(lines, load(lines.toArray(new String[0])).serialize());
	}

	@Test
	void theAbilityParserKnowsItsPresetsAndGivesNullForWhatItCannotRead() {
		// The digits 0 and 1 are presets, each expanding to an onTimed ability with a 40 interval.
		assertEquals("onTimed:40:AOEDebuff:6:incinerate:20", AbilityHandler.deserialize("0").serialize());
		assertEquals("onTimed:40:AOEBuff:6:heal:2", AbilityHandler.deserialize("1").serialize());
		for (String bad : new String[] { "2", "nosuch", "heal", "applyBuff:NOSUCH:1:1", "applyBuff:SPEED:1", "onAttack:nosuch",
			"chance:x:lightning", "onTimed:40" }) {
			assertNull(AbilityHandler.deserialize(bad), bad);
		}
	}

	@Test
	void aSetupFileWithEveryKindOfLineLoadsAndSavesAgain() throws Exception {
		List<String> lines = List.of("name=&cProbe", "type=skeleton", "hp=30.0", "level=2", "subtype=1",
			"special=onDamage:heal:1", "effect=SPEED:1:100", "xpfactor=2.5", "item=SKULL_ITEM:3;1:50.0;meta=Steve",
			"helmet=LEATHER_HELMET:0;1;meta=10,20,30", "weapon=DIAMOND_SWORD:0;1;DAMAGE_ALL-3:Old-Bow:Old\\:Blade:name=Edge\\:1",
			"damagemod=4", "resistance=FALL:0.5");
		MegaCreepSetup mcs = load(lines.toArray(new String[0]));
		List<String> written = new ArrayList<String>(lines);
		// The & colour prefix is written back as the § character.
		written.set(0, "name=\u00A7cProbe");
		assertEquals(written, mcs.serialize());
		ItemStack skull = mcs.getBounty().get(0).item();
		assertEquals("Steve 50.0", ((SkullMeta) skull.getItemMeta()).getOwner() + " " + mcs.getBounty().get(0).chance());
		assertEquals("10,20,30", ((LeatherArmorMeta) mcs.getHelmet().getItemMeta()).getColor().toString());
		// Lore entries are separated by colons, "\:" keeps a colon inside an entry, and
		// DAMAGE_ALL-3 gives an enchantment of level 3.
		assertEquals("[Old-Bow, Old:Blade] Edge:1 3", mcs.getWeapon().getItemMeta().getLore() + " "
			+ mcs.getWeapon().getItemMeta().getDisplayName() + " " + mcs.getWeapon().getEnchantments().values().iterator().next());
		assertEquals(0.5, mcs.getResistance(DamageCause.FALL));
		assertEquals("PIG", load("name=P", "type=ZOMBIE", "hp=30.0", "level=1", "mount=PIG").getMount());
	}

	@Test
	void theReaderRejectsBadHeadLinesEffectsSubtypesAndXpfactors() throws Exception {
		// Each row follows the name and type lines. A non-numeric hp, a missing level, an effect
		// with two fields, or a non-numeric subtype or xpfactor rejects the file.
		String[][] rejected = { { "hp=abc", "level=1" }, { "hp=20" }, { "hp=20", "level=1", "effect=SPEED:1" },
			{ "hp=20", "level=1", "subtype=x" }, { "hp=20", "level=1", "xpfactor=x" } };
		for (String[] r : rejected) {
			List<String> lines = new ArrayList<String>(List.of("name=P", "type=ZOMBIE"));
			lines.addAll(List.of(r));
			assertNull(load(lines.toArray(new String[0])), lines.toString());
		}
		MegaCreepSetup mcs = load("name=P", "type=ZOMBIE", "hp=20", "level=1", "effect=NOSUCH:1:100", "damagemod=x",
			"weapon=NOSUCH:0;1", "item=GOLD_NUGGET", "");
		// An unknown effect, an unreadable damagemod, an unknown weapon material, an item without
		// fields and a blank line are dropped, leaving only the four head lines.
		assertEquals("[name=P, type=zombie, hp=20.0, level=1]", mcs.serialize().toString());
	}

	@Test
	void anUnknownResistanceCauseIsReportedAndTheSetupLoadsWithoutIt() throws Exception {
		s.setup("probe", "name=P", "type=ZOMBIE", "hp=20", "level=1", "resistance=NOSUCHCAUSE:0.5", "resistance=FALL:0.5");
		String out = s.run("/mc reloadsetup probe");
		assertTrue(out.contains("Unknown damagetype NOSUCHCAUSE") && out.contains("Successfully loaded the setup probe!"), out);
		// Only the known FALL resistance is kept.
		assertEquals("{FALL=0.5}", Main.getSetup("probe").getResistance().toString());
	}
}
