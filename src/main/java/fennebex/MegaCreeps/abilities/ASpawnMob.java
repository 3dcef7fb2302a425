/*
 * Ability that spawns a named mob a given number of times at the triggering entity's location. It
 * serializes as spawnmob:mob:amount.
 */
package fennebex.MegaCreeps.abilities;

import fennebex.MegaCreeps.Main;

import org.bukkit.entity.Entity;

public class ASpawnMob implements AAbility{
	
	String mob;
	int amount = 1;

	public ASpawnMob(String mob, int amount) {
		this.mob = mob;
		this.amount = amount;
	}

	@Override
	public String getID() {
		return "spawnmob";
	}

	@Override
	public String serialize() {
		return getID()+":"+mob+":"+amount;
	}

	@Override
	public boolean handleOnTarget(Entity triggering, Entity target) {
		if (triggering != null){
			// Bukkit's runTask runs the spawn on the main server thread on a later tick, not
			// inside the current call. A null trigger spawns nothing but still returns true.
			Main.main.getServer().getScheduler().runTask(Main.main, new Zz_SynchronizedMobspawn(mob, amount, triggering.getLocation()));
		}
		return true;
	}

}
