/*
 * Ability that applies one fixed potion effect, built from type, duration and amplifier, to a
 * living target. A null target returns false. A non-living target returns true with no effect. It
 * serializes as applyBuff:type:duration:amplifier.
 */
package fennebex.MegaCreeps.abilities;

import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class AApplyEffect implements BAbility{
	
	private PotionEffect buff;

	public AApplyEffect(PotionEffectType e, int duration, int amplifier) {
		buff = new PotionEffect(e,  duration,  amplifier);
	}

	public String getID() {
		return "applyBuff";
	}

	public String serialize() {
		return getID()+":"+buff.getType().getName()+":"+buff.getDuration()+":"+buff.getAmplifier();
	}

	public boolean handleOnTarget(Entity triggering, Entity target) {
		if (target == null){
			return false;
		}
		if (target instanceof LivingEntity){
			LivingEntity l = (LivingEntity) target;
			// Removing any effect of that type first lets this effect's duration and amplifier
			// replace it, even when the existing one is stronger.
			l.removePotionEffect(buff.getType());
			l.addPotionEffect(buff);
		}
		return true;
	}
	
}
