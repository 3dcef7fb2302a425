/*
 * Bukkit listener that drives creep behaviour from server events and keeps per-world lists of API
 * callbacks, filled through registerEvent. On spawn it picks a level and then a setup, letting the
 * level and setup listeners rewrite each one in turn, and turns the mob into a tracked instance.
 * Damage, attack and death events reach the tracked instance, and death listeners run before the
 * instance handles its own death. Chunk loads rebuild instances for entities that have a stored
 * setup.
 */
package fennebex.MegaCreeps;

import fennebex.MegaCreeps.API.MegaCreepsInterface;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Monster;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.world.ChunkLoadEvent;

public class EventManager implements Listener{

	/**
	 * Each of the four maps is keyed by world name and holds callbacks in registration order,
	 * which is the order they run in.
	 */
	private HashMap<String,LinkedList<MegaCreepsInterface>> lhandleDeathEvent = new HashMap<String,LinkedList<MegaCreepsInterface>>();
	private HashMap<String,LinkedList<MegaCreepsInterface>> lmodSetupLevel = new HashMap<String,LinkedList<MegaCreepsInterface>>();
	private HashMap<String,LinkedList<MegaCreepsInterface>> lmodSetup = new HashMap<String,LinkedList<MegaCreepsInterface>>();
	private HashMap<String,LinkedList<MegaCreepsInterface>> lhandleSpawnEvent = new HashMap<String,LinkedList<MegaCreepsInterface>>();
	
	// etype: 1 = death, 2 = setup level, 3 = setup, 4 = spawn
	public boolean registerEvent(MegaCreepsInterface mci, int etype, String world){
		LinkedList<MegaCreepsInterface> l = null;
		// Lists are created lazily the first time a world registers for a type. An unknown etype
		// returns false and registers nothing. The same listener added twice is kept twice and
		// called twice.
		switch (etype){
		case 1:
			l = lhandleDeathEvent.get(world);
			if (l==null){
				l = new LinkedList<MegaCreepsInterface>();
				lhandleDeathEvent.put(world, l);
			}
			break;
		case 2:
			l = lmodSetupLevel.get(world);
			if (l==null){
				l = new LinkedList<MegaCreepsInterface>();
				lmodSetupLevel.put(world, l);
			}
			break;
		case 3:
			l = lmodSetup.get(world);
			if (l==null){
				l = new LinkedList<MegaCreepsInterface>();
				lmodSetup.put(world, l);
			}
			break;
		case 4:
			l = lhandleSpawnEvent.get(world);
			if (l==null){
				l = new LinkedList<MegaCreepsInterface>();
				lhandleSpawnEvent.put(world, l);
			}
			break;
		default:
			return false;
		}
		l.add(mci);
		return true;
	}
	
	/**
	 * The damaged creep's own handler runs first. For melee or projectile causes the attacker is
	 * then resolved, and a projectile counts as its shooter. If that attacker is a tracked creep,
	 * it also gets handleAttack.
	 */
	@EventHandler(priority = EventPriority.NORMAL, ignoreCancelled = false)
	public void onEntityDamage(EntityDamageEvent event){
		if (Main.contains(event.getEntity())){
			MegaCreepInstance i = Main.getMegaCreepInstance(event.getEntity());
			i.handleDamage(event);
		}
		// For these two causes the event is treated as an EntityDamageByEntityEvent so its damager
		// can be read.
		if (event.getCause().equals(EntityDamageEvent.DamageCause.ENTITY_ATTACK)| event.getCause().equals(EntityDamageEvent.DamageCause.PROJECTILE)){
			Entity e = ((EntityDamageByEntityEvent) event).getDamager();
			if (e instanceof Projectile){
				// A shooter that is no entity, such as a dispenser, gives no attacker.
				Object shooter = ((Projectile) e).getShooter();
				e = shooter instanceof Entity ? (Entity) shooter : null;
			}
			MegaCreepInstance i = null;
			if (e != null){
				i = Main.getMegaCreepInstance(e);
			}
			if (i != null){
				i.handleAttack(event);
			}
		}
	}
	
	/**
	 * LOWEST priority makes this run before other plugins' death handlers at higher priorities.
	 */
	@EventHandler(priority = EventPriority.LOWEST)
	public void onEntityDeath(EntityDeathEvent event){
		if (Main.contains(event.getEntity())){
			MegaCreepInstance i = Main.getMegaCreepInstance(event.getEntity());
			LinkedList<MegaCreepsInterface> l = lhandleDeathEvent.get(event.getEntity().getWorld().getName());
			if (l != null){
				Iterator<MegaCreepsInterface> it = l.iterator();
				while (it.hasNext()){
					it.next().handleDeathEvent(i, event);
				}
			}
			i.handleDeath(event);
		}
	}
	
	/**
	 * Entities whose setup Main reports as inactive get a fresh instance built from that setup and
	 * are tracked again.
	 */
	@EventHandler
	public void onChunkLoad(ChunkLoadEvent e){
		Entity[] l = e.getChunk().getEntities();
		for (int i = 0; i<l.length;i++){
			MegaCreepSetup mcs = Main.getInactiveSetup(l[i]);
			if (mcs != null){
				// The entity is cast to LivingEntity, so a stored setup is expected only on living
				// entities.
				MegaCreepInstance mci = new MegaCreepInstance((LivingEntity) l[i]);
				if (mci != null){
					mci.loadFromSetup(mcs, new HashSet<>());
					Main.addMob(mci.getEntity(), mci);
				}
			}
			else {
				// Monsters with no stored setup are removed where the world removes non-replaceable mobs.
				if (l[i] instanceof Monster && Main.removeNonReplaceableMobs.contains(l[i].getWorld().getName())){
					// monsters without a known setup are removed
					l[i].remove();
				}
			}
		}
	}
	
	/**
	 * The level is chained through the listeners: with a random level of 3, where listener A
	 * returns 4, listener B receives 4. The chosen setup is chained the same way, so a listener
	 * that returns null prevents the creep.
	 */
	@EventHandler( priority = EventPriority.LOWEST, ignoreCancelled = false )
	public void onEntitySpawn(CreatureSpawnEvent event){
		String world = event.getEntity().getWorld().getName();
		if (Main.isActive(world) && Main.isValidReason(world, event.getSpawnReason())){
			EntityType e = event.getEntity().getType();
			
			int level = Main.getRandomLevel(world);
			LinkedList<MegaCreepsInterface> l = lmodSetupLevel.get(event.getEntity().getWorld().getName());
			if (l != null){
				Iterator<MegaCreepsInterface> it = l.iterator();
				while (it.hasNext()){
					level = it.next().modSetupLevel(event, level);
				}
			}
			
			MegaCreepSetup mcs = Main.getRandomCreepByLevel(event.getEntity().getWorld().getName(),e,level);
			l = lmodSetup.get(event.getEntity().getWorld().getName());
			if (l != null){
				Iterator<MegaCreepsInterface> it = l.iterator();
				while (it.hasNext()){
					mcs = it.next().modSetup(event, mcs);
				}
			}
			
			// With a setup, the mob becomes a tracked instance before the spawn listeners see it.
			// With no setup, the spawn is cancelled where the world is listed in
			// removeNonReplaceableMobs.
			MegaCreepInstance mci = null;
			if (mcs != null){
				mci = new MegaCreepInstance(event.getEntity());
				if (mci != null){
					mci.loadFromSetup(mcs, new HashSet<>());
					Main.addMob(mci.getEntity(), mci);
					l = lhandleSpawnEvent.get(event.getEntity().getWorld().getName());
					if (l != null){
						Iterator<MegaCreepsInterface> it = l.iterator();
						while (it.hasNext()){
							it.next().handleSpawnEvent(mci);
						}
					}
				}
			}
			else {
				if (Main.removeNonReplaceableMobs.contains(world)){
					event.setCancelled(true);
				}
			}
		}
	}
}
