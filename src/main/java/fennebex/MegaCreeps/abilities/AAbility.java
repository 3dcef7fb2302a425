/*
 * Joins AnyAbility and ABInterface into one type without adding members.
 */
package fennebex.MegaCreeps.abilities;

public interface AAbility extends AnyAbility, ABInterface{	
}
