/*
 * Wrapper that applies its inner ability from the triggering entity to every valid monster near
 * it, ignoring the given target.
 */
package fennebex.MegaCreeps.abilities;

import java.util.Iterator;
import java.util.List;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Monster;

public class BAOEBuff implements BAbility {

	private ABInterface ability;
	private int radius;
	
	public BAOEBuff(int radius, ABInterface ability) {
		this.ability = ability;
		this.radius = radius;
	}

	@Override
	public String getID() {
		return "AOEBuff";
	}

	@Override
	public String serialize() {
		return getID()+":"+radius+":"+ ability.serialize();
	}

	@Override
	public boolean handleOnTarget(Entity triggering, Entity target) {
		// triggering must not be null. The search is a box extending radius blocks in each
		// direction.
		List<Entity> l = triggering.getNearbyEntities(radius, radius, radius);
		Iterator<Entity> it = l.iterator();
		while (it.hasNext()){
			Entity e = it.next();
			// Both checks are evaluated because & does not short-circuit.
			if (e instanceof Monster & e.isValid()){
				ability.handleOnTarget(triggering, e);
			}
		}
		// Returns false even when the inner ability ran on some monsters.
		return false;
	}
	
}
