/*
 * Ability that teleports the triggering entity next to the target, a quarter block out on the side
 * facing the triggering entity.
 */
package fennebex.MegaCreeps.abilities;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.util.Vector;

public class ATpToTarget implements AAbility {

	@Override
	public String getID() {
		return "tptotarget";
	}

	@Override
	public String serialize() {
		return getID();
	}

	@Override
	public boolean handleOnTarget(Entity triggering, Entity target) {
		if (target == null | triggering == null){
			return false;
		}
		Location l = triggering.getLocation();
		Location l2 = target.getLocation();
		double x = l.getX() - l2.getX();
		double y = l.getY() - l2.getY();
		double z = l.getZ() - l2.getZ();
		
		// The vector points from target to caster. With the caster at (10,64,0) and the target at
		// (0,64,0), it scales to (0.25,0,0), so the caster lands at (0.25,64,0).
		Vector v = new Vector(x,y,z);
		// If both stand at the same spot, the caster stays there.
		if (x != 0 | y != 0 | z != 0) v = v.normalize().multiply(0.25);
		
		// The destination is the target's Location, so the caster also takes the target's yaw and
		// pitch.
		l2 = l2.add(v);
		
		triggering.teleport(l2);
		
		return true;
	}

}
