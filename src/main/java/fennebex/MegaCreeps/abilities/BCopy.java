/*
 * Wrapper that runs its inner ability with the triggering entity as both source and target. It
 * ignores the given target and does nothing when the trigger is null.
 */
package fennebex.MegaCreeps.abilities;

import org.bukkit.entity.Entity;

public class BCopy implements BAbility {
	
	ABInterface ability;

	public BCopy(ABInterface ability) {
		this.ability = ability;
	}

	@Override
	public String getID() {
		return "copy";
	}

	@Override
	public String serialize() {
		return getID()+":"+ability.serialize();
	}

	@Override
	public boolean handleOnTarget(Entity triggering, Entity target) {
		if (triggering != null){
			ability.handleOnTarget(triggering, triggering);
		}
		return true;
	}
	
	

}
