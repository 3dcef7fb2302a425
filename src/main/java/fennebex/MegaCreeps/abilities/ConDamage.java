package fennebex.MegaCreeps.abilities;

import org.bukkit.entity.Entity;

/**
 * This AnyAbility-Condition activates as soon as the affected mob takes damage from another
 * entity.
 */
public class ConDamage implements AnyAbility {
	
	/** The Ability that will be executed */
	ABInterface ability;
	
	@Override
	public String getID() {
		return "onDamage";
	}
	
	@Override
	public String serialize() {
		// Output has the form "onDamage:<inner>", so the wrapped ability's own serialized form
		// follows the first colon.
		return getID() + ":" + ability.serialize();
	}
	
	/**
	 * Constructor.
	 * 
	 * @param ability The Ability that will be executed.
	 */
	public ConDamage(ABInterface ability) {
		this.ability = ability;
	}
	
	/**
	 * executes the contained Ability.
	 * 
	 * @param affectedEntity The entity that is transformed by this Condition.
	 * @param causeEntity The entity that triggered the execution of this Condition
	 * (e.g.: if 'onAttack', it'd be the entity that was attacked).
	 */
	public void execute(Entity affectedEntity, Entity causeEntity) {
		// The damaged mob goes first and the entity that dealt the damage second, so the inner
		// ability targets the damager.
		ability.handleOnTarget(affectedEntity, causeEntity);
	}	
}
