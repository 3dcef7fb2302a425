/*
 * Wraps the plugin's Main object and its static helpers in one entry point for other plugins.
 * Through it they can register listener callbacks per world, look up, build and store creep
 * setups, and spawn, find or remove tracked creeps. Every method forwards directly to Main and
 * adds no logic of its own.
 */
package fennebex.MegaCreeps.API;

import fennebex.MegaCreeps.Main;
import fennebex.MegaCreeps.MegaCreepInstance;
import fennebex.MegaCreeps.MegaCreepSetup;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

public class MegaCreepsAPI {
	private Main main;
	public MegaCreepsAPI(Main main){
		this.main = main;
	}
	
	/**
	 * The numeric codes match EventManager's event types: 1 death, 2 setup level, 3 setup, 4
	 * spawn. This call registers the listener for all four.
	 */
	public boolean registerAllEvents(MegaCreepsInterface mci, String world){
		return main.registerEvent(mci, world, 1, 2, 3, 4);
	}
	
	public boolean registerHandleDeathEvent(MegaCreepsInterface mci, String world){
		return main.registerEvent(mci, world, 1);
	}
	
	public boolean registerModSetupLevel(MegaCreepsInterface mci, String world){
		return main.registerEvent(mci, world, 2);
	}
	
	public boolean registerModSetup(MegaCreepsInterface mci, String world){
		return main.registerEvent(mci, world, 3);
	}
	
	public boolean registerHandleSpawnEvent(MegaCreepsInterface mci, String world){
		return main.registerEvent(mci, world, 4);
	}
	
	/**
	 * The int argument is the level, as EventManager passes it after the level listeners have run.
	 */
	public MegaCreepSetup getRandomCreepByLevel(String world, EntityType e, int i){
		return Main.getRandomCreepByLevel(world,e,i);
	}
	
	public int getRandomLevel(String world){
		return Main.getRandomLevel(world);
	}
	
	/**
	 * Only constructs the setup object here; storing it under a name is the separate addSetup
	 * call.
	 */
	public MegaCreepSetup createSetup(List<String> names, EntityType e, int creatureRating, String setupname){
		return new MegaCreepSetup(names,e,creatureRating,setupname);
	}
	
	public MegaCreepSetup getSetup(String setupname){
		return Main.getSetup(setupname);
	}
	
	public void addSetup(String name, MegaCreepSetup m){
		Main.addSetup(name, m);
	}
	
	public void addSetupToConfig(String setupname){
		Main.addSetupToConfig(setupname);
	}
	
	public boolean contains(Entity e){
		return Main.contains(e);
	}
	
	public MegaCreepInstance getMegaCreep(Entity e){
		return Main.getMegaCreepInstance(e);
	}
	
	public void removeMob(Entity e){
		Main.removeMob(e);
	}
	
	public MegaCreepInstance spawnMob(Location l, String setup){
		return Main.spawnMob(l,setup);
	}
}
