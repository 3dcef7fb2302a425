/*
 * Wrapper that runs its inner ability only when the triggering entity can see the target.
 */
package fennebex.MegaCreeps.abilities;

import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;

public class BInSight implements BAbility {

	
	private ABInterface ability;
	
	
	public BInSight(ABInterface ability) {
		this.ability = ability;
	}

	@Override
	public String getID() {
		return "insight";
	}

	@Override
	public String serialize() {
		return getID()+":"+ ability.serialize();
	}

	@Override
	public boolean handleOnTarget(Entity triggering, Entity target) {
		if (triggering == null | target == null){
			return false;
		}
		// A non-living trigger returns false. A living one returns true even when there is no line
		// of sight and the ability is skipped.
		if (triggering instanceof LivingEntity){
			if (((LivingEntity) triggering).hasLineOfSight(target)){
				ability.handleOnTarget(triggering, target);
			}
			return true;
		}
		return false;
	}

}
