package fennebex.MegaCreeps.abilities;

import org.bukkit.entity.Entity;

/**
 * This AnyAbility-Condition activates every x ticks.
 */
public class ConTimed implements AnyAbility {
	
	/** The periodicity of the contained Ability. */
	int periodicTicks;
	
	/** The Ability that will be executed every periodicTicks ticks. */
	ABInterface ability;
	
	/**
	 * Constructor.
	 * 
	 * @param periodicTicks The periodicity of the contained Ability.
	 * @param ability The Ability that will be executed every periodicTicks ticks.
	 */
	public ConTimed(int periodicTicks, ABInterface ability) {
		this.periodicTicks = periodicTicks;
		this.ability = ability;
	}
	
	@Override
	public String getID() {
		return "onTimed";
	}
	
	@Override
	public String serialize() {
		// Output has the form "onTimed:<periodicTicks>:<inner>".
		return getID() + ":" + periodicTicks + ":" + ability.serialize();
	}
	
	/**
	 * Executes the contained Ability if the tick is evenly divideable by the cycle value of the ability.
	 * 
	 * @param affectedEntity The entity that is transformed by this Condition.
	 * @param tick The current tick.
	 */
	public void tick(Entity affectedEntity, int tick) {
		// A periodicTicks of 0 throws ArithmeticException here. With 20, ticks 0, 20, 40 and so on
		// fire; tick 0 always fires.
		if (tick % periodicTicks == 0) {
			// No triggering entity exists for a timed run, so the target is null and the inner
			// ability must accept that.
			ability.handleOnTarget(affectedEntity, null);
		}
	}
	
}
