/*
 * Ability that strikes lightning at the target's location, returning false only when there is no
 * target.
 */
package fennebex.MegaCreeps.abilities;

import org.bukkit.entity.Entity;

public class ALightningStrike implements AAbility{

	@Override
	public String getID() {
		return "lightning";
	}

	@Override
	public String serialize() {
		return getID();
	}

	@Override
	public boolean handleOnTarget(Entity triggering, Entity target) {
		if (target==null){
			return false;
		}
		target.getWorld().strikeLightning(target.getLocation());
		return true;
	}

}
