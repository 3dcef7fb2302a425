/*
 * Wrapper that swaps source and target before calling its inner ability. Wrapping AJumpTo, for
 * example, makes the target jump toward the triggering entity.
 */
package fennebex.MegaCreeps.abilities;

import org.bukkit.entity.Entity;

public class BFlipArgs implements BAbility {
	
	ABInterface ability;

	public BFlipArgs(ABInterface ability) {
		this.ability = ability;
	}

	@Override
	public String getID() {
		return "flip";
	}

	@Override
	public String serialize() {
		return getID()+":"+ability.serialize();
	}

	@Override
	public boolean handleOnTarget(Entity triggering, Entity target) {
		ability.handleOnTarget(target, triggering);
		return true;
	}
	
	

}
