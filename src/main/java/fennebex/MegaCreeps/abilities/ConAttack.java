package fennebex.MegaCreeps.abilities;

import org.bukkit.entity.Entity;

/**
 * This AnyAbility-Condition activates as soon as the affected mob attacked
 * another entity.
 */
public class ConAttack implements AnyAbility {
	
	/** The Ability that will be executed */
	ABInterface ability;
	
	@Override
	public String getID() {
		return "onAttack";
	}
	
	@Override
	public String serialize() {
		// Output has the form "onAttack:<inner>", so the wrapped ability's own serialized form
		// follows the first colon.
		return getID() + ":" + ability.serialize();
	}
	
	/**
	 * Constructor.
	 * 
	 * @param ability The Ability that will be executed.
	 */
	public ConAttack(ABInterface ability) {
		this.ability = ability;
	}
	
	/**
	 * Executes the contained Ability.
	 * 
	 * @param affectedEntity The entity that is transformed by this Condition.
	 * @param causeEntity The entity that triggered the execution of this Condition
	 * (e.g.: if 'onAttack', it'd be the entity that was attacked).
	 */
	public void execute(Entity affectedEntity, Entity causeEntity) {
		// The attacking mob goes first and the attacked entity second, so the inner ability sees
		// the victim as its target.
		ability.handleOnTarget(affectedEntity, causeEntity);
	}	
}
