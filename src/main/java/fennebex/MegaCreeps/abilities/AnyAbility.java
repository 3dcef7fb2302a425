/*
 * Base contract shared by every ability: an identifier, and a string form that each serialize
 * method builds by starting with that identifier.
 */
package fennebex.MegaCreeps.abilities;

public interface AnyAbility {

	public String getID();
	public String serialize();
	
}
