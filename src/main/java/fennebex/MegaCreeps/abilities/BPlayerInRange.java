/*
 * Wrapper that redirects its inner ability onto one valid player near the triggering entity,
 * ignoring the given target. triggering must not be null.
 */
package fennebex.MegaCreeps.abilities;

import java.util.Iterator;
import java.util.List;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

public class BPlayerInRange implements BAbility {

	private ABInterface ability;
	private int radius;
	
	public BPlayerInRange(int radius, ABInterface ability) {
		this.ability = ability;
		this.radius = radius;
	}

	@Override
	public String getID() {
		return "playerinrange";
	}

	@Override
	public String serialize() {
		return getID()+":"+radius+":"+ ability.serialize();
	}

	@Override
	public boolean handleOnTarget(Entity triggering, Entity target) {
		List<Entity> l = triggering.getNearbyEntities(radius, radius, radius);
		Iterator<Entity> it = l.iterator();
		Entity e = null;
		// The loop stops at the first valid player in the order getNearbyEntities returns them, so
		// only that one player is affected. If there is none, nothing runs but true is still
		// returned.
		while (it.hasNext() & e == null){
			e = it.next();
			if (!(e instanceof Player & e.isValid())){
				e = null;
			}
		}
		if (e != null){
			ability.handleOnTarget(triggering, e);
		}
		return true;
	}

}
