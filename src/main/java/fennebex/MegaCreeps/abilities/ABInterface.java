/*
 * Single targeted-action contract that every ability and wrapper calls: act from triggering onto
 * target.
 */
package fennebex.MegaCreeps.abilities;

import org.bukkit.entity.Entity;

public interface ABInterface extends AnyAbility{
	public boolean handleOnTarget(Entity triggering, Entity target);
}
