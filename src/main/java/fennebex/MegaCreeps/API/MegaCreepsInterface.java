/*
 * Callback contract for other plugins. The two mod methods return the value handed to the next
 * registered listener, and the two handle methods only observe.
 */
package fennebex.MegaCreeps.API;

import fennebex.MegaCreeps.MegaCreepInstance;
import fennebex.MegaCreeps.MegaCreepSetup;

import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.EntityDeathEvent;

public interface MegaCreepsInterface {
	void handleDeathEvent(MegaCreepInstance mci, EntityDeathEvent event);
	
	int modSetupLevel(CreatureSpawnEvent event, int level);
	
	MegaCreepSetup modSetup(CreatureSpawnEvent event, MegaCreepSetup m);
	
	void handleSpawnEvent(MegaCreepInstance mci);

}
