package fennebex.MegaCreeps.abilities;

import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;

/**
 * This AnyAbility-Condition activates as soon as the affected mob dies.
 */
public class ConDeath implements AnyAbility {
	
	/** The Ability that will be executed */
	ABInterface ability;
	
	/**	
	 * Constructor.
	 * 
	 * @param ability The Ability that will be executed.
	 */
	public ConDeath(ABInterface ability) {
		this.ability = ability;
	}
	
	@Override
	public String getID() {
		return "onDeath";
	}
	
	@Override
	public String serialize() {
		// Output has the form "onDeath:<inner>", so the wrapped ability's own serialized form
		// follows the first colon.
		return getID() + ":" + ability.serialize();
	}
	
	/**
	 * executes the contained Ability.
	 * 
	 * @param affectedEntity The entity that is transformed by this Condition.
	 * @param causeEntity The entity that triggered the execution of this Condition
	 * (e.g.: if 'onAttack', it'd be the entity that was attacked).
	 */
	public void execute(LivingEntity affectedEntity, Entity causeEntity) {
		// The dying mob is passed as the source. The cause entity goes through unchecked and may
		// be null if the caller has no killer.
		ability.handleOnTarget(affectedEntity, causeEntity);
	}	
}
