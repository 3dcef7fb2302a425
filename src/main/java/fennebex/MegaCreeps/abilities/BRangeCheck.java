package fennebex.MegaCreeps.abilities;

import org.bukkit.entity.Entity;

/**
 * This ability receives an entity, calculates the distance to the target
 * entity and only activates the contained ability if the entity is within the
 * given range.
 */
public class BRangeCheck implements BAbility {
	
	/** Minimum distance to the target */
	private double min;
	
	/** Maximum distance to the target */
	private double max;
	
	/** The ability to be executed if the target entity is within the defined range */
	private ABInterface ability;
	
	public BRangeCheck(double min, double max, ABInterface ability) {
		this.min = min;
		this.max = max;
		this.ability = ability;
	}
	
	@Override
	public String getID() {
		return "rangecheck";
	}
	
	@Override
	public String serialize() {
		// Output has the form "rangecheck:<min>:<max>:<inner>", with the doubles written like
		// "2.0".
		return getID() + ":" + min + ":" + max + ":" + ability.serialize();
	}
	
	@Override
	public boolean handleOnTarget(Entity triggering, Entity target_entity) {
		// Check if the provided entities are null
		if (triggering == null | target_entity == null)
			return false;
		
		// Both bounds are inclusive, so with min 2 and max 5 a distance of exactly 5.0 still runs
		// the ability.
		double distance = triggering.getLocation().distance(target_entity.getLocation());
		if (distance >= min & distance <= max) {
			ability.handleOnTarget(triggering, target_entity);
		}
		
		// Returns true whenever both entities are present, whether or not the distance fell inside
		// the range.
		return true;
	}
}
