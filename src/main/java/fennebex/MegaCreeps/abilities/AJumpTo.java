/*
 * Ability that launches the triggering entity in an arc toward the target, peaking at the given
 * height above its start. It returns false for a missing entity or a height of zero or below.
 */
package fennebex.MegaCreeps.abilities;

import org.bukkit.entity.Entity;
import org.bukkit.util.Vector;

public class AJumpTo implements AAbility{
	
	private double height;

	public AJumpTo(double height) {
		this.height = height;
	}

	@Override
	public String getID() {
		return "jumpto";
	}

	@Override
	public String serialize() {
		return getID()+":"+height;
	}

	@Override
	public boolean handleOnTarget(Entity triggering, Entity target) {
		if (triggering == null | target == null | height <= 0 ){
			return false;
		}
		double targetx = target.getLocation().getX();
		double targetz = target.getLocation().getZ();
		double trigx = triggering.getLocation().getX();
		double trigz = triggering.getLocation().getZ();
		double targety = target.getLocation().getY();
		double trigy = triggering.getLocation().getY();
		
		double diffx = targetx - trigx;
		double diffz = targetz - trigz;
		double distance = Math.sqrt(diffx*diffx+diffz*diffz);
		
		// gravity value used to compute the jump arc
		final double gravity = 0.1010101;
		// vecy = sqrt(2·g·h) lets upward speed run out exactly at height h, and time1 is the time
		// to reach that apex.
		double vecy = Math.sqrt(2*gravity*height);
		double time1 = Math.sqrt(2*height/gravity);
		// height2 is the absolute fall from the apex to the target's y. Example: height 2 with the
		// target 1 below start gives height2 = 3, time1 ≈ 6.29, time2 ≈ 7.71, time ≈ 14. A
		// distance of 7 then gives speed = 7 / 14 × 2 = 1.0.
		double height2 = targety - ( trigy + height);
		if (height2 <=0){
			height2 *= -1;
		}
		double time2 = Math.sqrt(2*height2/gravity);
		double time = time1+time2;
		double speed = distance / time *2; 
		double vecx=0,vecz = 0;
		// At zero horizontal distance the jump is straight up, which avoids dividing by zero.
		if (distance>0){
			vecx = diffx / distance * speed;
			vecz = diffz / distance * speed;
		}
		
		triggering.setVelocity(new Vector(vecx, vecy, vecz));
		
		return true;
	}

	
	
}
