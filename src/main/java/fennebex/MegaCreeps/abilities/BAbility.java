/*
 * Joins AnyAbility and ABInterface into one type without adding members; AApplyEffect and the
 * wrapping abilities implement it.
 */
package fennebex.MegaCreeps.abilities;

public interface BAbility extends AnyAbility, ABInterface{
	
}
