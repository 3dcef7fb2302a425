/*
 * Wrapper that runs its inner ability with a percentage chance and returns true whether or not it
 * fired.
 */
package fennebex.MegaCreeps.abilities;

import org.bukkit.entity.Entity;

public class BChanced implements BAbility {

	private ABInterface ability;
	private int chance;
	
	public BChanced(int chance, ABInterface ability) {
		this.ability = ability;
		this.chance = chance;
	}

	@Override
	public String getID() {
		return "chance";
	}

	@Override
	public String serialize() {
		return getID()+":"+chance+":"+ ability.serialize();
	}

	@Override
	public boolean handleOnTarget(Entity triggering, Entity target) {
		// Math.random()×100 falls in [0,100), so chance 25 fires about a quarter of the time, 0 or
		// less never fires, and 100 or more always fires.
		if (Math.random()*100 < chance){
			ability.handleOnTarget(triggering, target);
		}
		return true;
	}
	
}
