/*
 * Ability that changes a living target's health by a fixed amount and returns false for non-living
 * targets.
 */
package fennebex.MegaCreeps.abilities;

import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;

public class AHeal implements AAbility{

	private int amount;
	public String getID() {
		return "heal";
	}

	public AHeal(int amount) {
		this.amount = amount;
	}

	public String serialize() {
		return getID()+":"+amount;
	}

	public boolean handleOnTarget(Entity triggering, Entity target) {
		if (!(target instanceof LivingEntity)){
			return false;
		}
		LivingEntity l = (LivingEntity) target;
		// Dead targets are left alone. The result is clamped between 0 and max health: health 15
		// plus 10 with max 20 becomes 20, and a negative amount can lower it to 0.
		if (l.getHealth()>0.0){
			double hp = l.getHealth() + amount;
			if (hp> l.getMaxHealth()){
				hp = l.getMaxHealth();
			}
			if (hp<0.0){
				hp = 0.0;
			}
			l.setHealth(hp);
		}
		return true;
	}
	
	

}
