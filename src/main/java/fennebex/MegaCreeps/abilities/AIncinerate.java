/*
 * Ability that sets a target on fire, or extends its burning, by a fixed number of ticks.
 */
package fennebex.MegaCreeps.abilities;

import org.bukkit.entity.Entity;

public class AIncinerate implements AAbility {
	
	private int addedDuration;

	public AIncinerate(int addedDuration) {
		this.addedDuration = addedDuration;
	}

	@Override
	public String getID() {
		return "incinerate";
	}

	@Override
	public String serialize() {
		return getID()+":"+addedDuration;
	}

	@Override
	public boolean handleOnTarget(Entity triggering, Entity target) {
		if (target==null){
			return false;
		}
		int ticks = target.getFireTicks();
		// Negative fire ticks count as 0. With ticks -20 and addedDuration 40 the target gets 0 +
		// 1 + 40 = 41 ticks.
		if (ticks<0){
			ticks = 0;
		}
		ticks = ticks + 1 + addedDuration;
		target.setFireTicks(ticks);
		return true;
	}
	
}
