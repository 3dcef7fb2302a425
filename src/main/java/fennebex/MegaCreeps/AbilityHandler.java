/*
 * Turns a colon-separated string into a tree of ability objects. The public entry first checks for
 * the numeric presets 0 and 1. Otherwise it hands the split tokens to a recursive parser. That
 * parser reads one keyword and consumes that keyword's parameters, and for wrapper keywords it
 * parses the remaining tokens as the inner ability. Parse failures come back to the caller as null
 * rather than as an exception.
 */
package fennebex.MegaCreeps;

import fennebex.MegaCreeps.abilities.AApplyEffect;
import fennebex.MegaCreeps.abilities.ABInterface;
import fennebex.MegaCreeps.abilities.AHeal;
import fennebex.MegaCreeps.abilities.AIncinerate;
import fennebex.MegaCreeps.abilities.AJumpTo;
import fennebex.MegaCreeps.abilities.ALightningStrike;
import fennebex.MegaCreeps.abilities.ASpawnMob;
import fennebex.MegaCreeps.abilities.ATpToTarget;
import fennebex.MegaCreeps.abilities.AnyAbility;
import fennebex.MegaCreeps.abilities.BAOEBuff;
import fennebex.MegaCreeps.abilities.BAOEDebuff;
import fennebex.MegaCreeps.abilities.BChanced;
import fennebex.MegaCreeps.abilities.BCopy;
import fennebex.MegaCreeps.abilities.BFlipArgs;
import fennebex.MegaCreeps.abilities.BInSight;
import fennebex.MegaCreeps.abilities.BPlayerInRange;
import fennebex.MegaCreeps.abilities.BRangeCheck;
import fennebex.MegaCreeps.abilities.ConAttack;
import fennebex.MegaCreeps.abilities.ConDamage;
import fennebex.MegaCreeps.abilities.ConDeath;
import fennebex.MegaCreeps.abilities.ConTimed;

import org.bukkit.potion.PotionEffectType;

public class AbilityHandler {

	public AbilityHandler() {}

	/**
	 * Example: "onTimed:40:AOEDebuff:6:incinerate:20" splits into six tokens and spells the same
	 * nesting that preset 0 builds directly.
	 */
	public static AnyAbility deserialize(String arg) { //deserializes a ':'-separated ability string
		
		String[] parts = arg.split(":");
		int i;
		try {
			// A non-numeric first token throws here and the exception is swallowed. Numbers other
			// than 0 and 1 also fall through, then match no keyword in the recursive parser and
			// give null.
			i = Integer.parseInt(parts[0]);
			if (i == 0) {
				return new ConTimed(40, new BAOEDebuff(6, new AIncinerate(20)));
			}
			if (i == 1) {
				return new ConTimed(40, new BAOEBuff(6, new AHeal(2)));
			}
		} catch (Exception e) {
			//not a numeric preset, parsed by name below
		}
		
		
		AnyAbility aa = null;
		
		// Missing tokens and bad numbers from the recursion are caught here, logged with the whole
		// input, and turned into null.
		try {
			aa = deserializeRecoursive(parts, 0);
		} catch (Exception e) {
			System.out.println("MegaCreeps.AbilityHandler: Could not deserialize the following String into an ability:");
			System.out.println(arg);
			e.printStackTrace();
			aa = null;
		}
		
		return aa;
		
		
	}
	
	/**
	 * Reads the keyword at startindex and advances startindex once per parameter it consumes. It
	 * then either builds a leaf ability or recurses at the next index for a wrapper. Tokens after
	 * a leaf's last parameter are ignored. Keywords match case-sensitively, including mixed-case
	 * ones such as applyBuff and AOEBuff.
	 */
	private static AnyAbility deserializeRecoursive(String[] parts, int startindex) {
		
		//determine ability type and construct it with parameters beginning from startindex
		
	    switch (parts[startindex]) {
	    
	    case "lightning":
	    	return new ALightningStrike();
	    	
	    case "spawnmob":
        	
        	startindex++;
        	String mob = parts[startindex];
        	
        	startindex++;
        	int amount = Integer.parseInt(parts[startindex]);
        	
        	return new ASpawnMob(mob,amount);
	    	
	    case "jumpto":
	    	
	    	startindex++;
	    	double height = Double.parseDouble(parts[startindex]);
	    	
	    	return new AJumpTo(height);
	    	
	    case "heal":
        	
        	startindex++;
        	int healedhp = Integer.parseInt(parts[startindex]);
        	
        	return new AHeal(healedhp);
	    	
	    case "incinerate":
        	
        	startindex++;
        	int duration = Integer.parseInt(parts[startindex]);
        	
        	return new AIncinerate(duration);
        	
	    case "tptotarget":
	    	
	    	return new ATpToTarget();
	    	
	    // Three tokens follow: an effect name looked up with PotionEffectType.getByName, then the
	    // duration and amplifier as integers.
	    case "applyBuff":
        	
        	startindex++;
        	PotionEffectType effectType = PotionEffectType.getByName(parts[startindex]);
        	
        	startindex++;
        	duration = Integer.parseInt(parts[startindex]);
        	
        	startindex++;
        	int amplifier = Integer.parseInt(parts[startindex]);
        	
        	// This check runs after both integers are parsed, so a missing or non-numeric field
        	// throws before an unknown effect name can return null.
        	if (effectType == null) {
        		return null;
        	}
        	
        	return new AApplyEffect(effectType, duration, amplifier);
        	
	    case "AOEBuff":
        	
        	startindex++;
        	int radius = Integer.parseInt(parts[startindex]);
        	
        	startindex++;
        	AnyAbility aa = deserializeRecoursive(parts, startindex);
        	
        	// A failed inner parse yields null, and null is never an instance of ABInterface, so
        	// null propagates outward through every wrapper level. An inner ability that is not an
        	// ABInterface is rejected the same way.
        	if (!(aa instanceof ABInterface)) {
        		return null;
        	}
        	
        	return new BAOEBuff(radius, (ABInterface) aa);
	    	
	    case "AOEDebuff":
        	
        	startindex++;
        	radius = Integer.parseInt(parts[startindex]);
        	
        	startindex++;
        	aa = deserializeRecoursive(parts, startindex);
        	
        	if (!(aa instanceof ABInterface)) {
        		return null;
        	}
        	
        	return new BAOEDebuff(radius, (ABInterface) aa);
        	
	    case "copy":
        	
        	startindex++;
        	aa = deserializeRecoursive(parts, startindex);
        	
        	if (!(aa instanceof ABInterface)) {
        		return null;
        	}
        	
        	return new BCopy((ABInterface) aa);
        	
	    case "flip":
        	
        	startindex++;
        	aa = deserializeRecoursive(parts, startindex);
        	
        	if (!(aa instanceof ABInterface)) {
        		return null;
        	}
        	
        	return new BFlipArgs((ABInterface) aa);
        	
	    case "insight":
        	
        	startindex++;
        	aa = deserializeRecoursive(parts, startindex);
        	
        	if (!(aa instanceof ABInterface)) {
        		return null;
        	}
        	
        	return new BInSight((ABInterface) aa);
	    	
	    case "chance":
        	
        	startindex++;
        	int chance = Integer.parseInt(parts[startindex]);
        	
        	startindex++;
        	aa = deserializeRecoursive(parts, startindex);
        	
        	if (!(aa instanceof ABInterface)) {
        		return null;
        	}
        	
        	return new BChanced(chance, (ABInterface) aa);
        	
	    case "playerinrange":
        	
        	startindex++;
        	int range = Integer.parseInt(parts[startindex]);
        	
        	startindex++;
        	aa = deserializeRecoursive(parts, startindex);
        	
        	if (!(aa instanceof ABInterface)) {
        		return null;
        	}
        	
        	return new BPlayerInRange(range, (ABInterface) aa);
        	
	    // Two doubles, min then max, come before the inner ability, so the inner keyword sits
	    // three tokens after rangecheck.
	    case "rangecheck":
        	
        	startindex++;
        	double min = Double.parseDouble(parts[startindex]);
        	
        	startindex++;
        	double max = Double.parseDouble(parts[startindex]);
        	
        	startindex++;
        	aa = deserializeRecoursive(parts, startindex);
        	
        	if (!(aa instanceof ABInterface)) {
        		return null;
        	}
        	
        	return new BRangeCheck(min, max, (ABInterface) aa);
        	
	    // onAttack, onDamage and onDeath take no parameter of their own and parse their inner
	    // ability from the very next token.
	    case "onAttack":
        	
        	startindex++;
        	aa = deserializeRecoursive(parts, startindex);
        	
        	if (!(aa instanceof ABInterface)) {
        		return null;
        	}
        	
        	return new ConAttack((ABInterface) aa);
        	
	    case "onDamage":
        	
        	startindex++;
        	aa = deserializeRecoursive(parts, startindex);
        	
        	if (!(aa instanceof ABInterface)) {
        		return null;
        	}
        	
        	return new ConDamage((ABInterface) aa);
        	
	    // The tick period comes first, so "onTimed:40:..." gives a period of 40.
	    case "onTimed":
        	
        	startindex++;
        	int periodicTicks = Integer.parseInt(parts[startindex]);
        	
        	startindex++;
        	aa = deserializeRecoursive(parts, startindex);
        	
        	if (!(aa instanceof ABInterface)) {
        		return null;
        	}
        	
        	return new ConTimed(periodicTicks, (ABInterface) aa);
        	
	    case "onDeath":
        	
        	startindex++;
        	aa = deserializeRecoursive(parts, startindex);
        	
        	if (!(aa instanceof ABInterface)) {
        		return null;
        	}
        	
        	return new ConDeath((ABInterface) aa);
        	
	    
	    	
	    // An unknown keyword returns null without throwing.
	    default:
	    	return null;
	    	
	    }
	    
	}

}
