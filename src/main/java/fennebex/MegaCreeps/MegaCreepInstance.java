/*
 * Wraps one Bukkit living entity as a managed creep and applies a setup's equipment, bounty,
 * potion effects, hitpoints, subtype, abilities, damage and resistance modifiers, mount, name and
 * metadata to it through loadFromSetup. After that, the event handlers pass incoming damage
 * through the resistance map and outgoing damage through the damage modifier. At death they roll
 * bounty and scale xp, and tick runs the timed abilities. Each ability is sorted once into one of
 * four lists, and each handler runs only its own list. An instance is built first, by wrapping or
 * spawning an entity, and only then loaded from a setup.
 */
package fennebex.MegaCreeps;

import fennebex.MegaCreeps.abilities.AnyAbility;
import fennebex.MegaCreeps.abilities.ConAttack;
import fennebex.MegaCreeps.abilities.ConDamage;
import fennebex.MegaCreeps.abilities.ConDeath;
import fennebex.MegaCreeps.abilities.ConTimed;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map.Entry;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.entity.Ageable;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.PigZombie;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.entity.Skeleton;
import org.bukkit.entity.Skeleton.SkeletonType;
import org.bukkit.entity.Slime;
import org.bukkit.entity.Zombie;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class MegaCreepInstance {
	private LivingEntity entity;
	/**
	 * Counter passed to timed abilities; it is incremented before each use, so the first value
	 * they see is 2.
	 */
	private int tick = 1;
	/**
	 * Multiplier on vanilla dropped xp at death; the default 1 leaves it unchanged.
	 */
	private double xpfactor = 1;
	private String myName = ""; 
	/**
	 * Each entry is rolled independently at death, so several items can drop at once.
	 */
	private LinkedList<ItemContainer> bounty = new LinkedList<ItemContainer>();	
	/**
	 * Added to the creep's outgoing attack damage and may be negative; handleAttack clamps the sum
	 * at zero.
	 */
	private int damagemod = 0;
	/**
	 * Created lazily by setResistance; while null, every cause counts as factor 1.
	 */
	private HashMap<DamageCause,Double> resistance;
	
	// special AIs
	/** List with actions, that are executed when the creep performs an attack */
	private List<ConAttack> attackspecials = new LinkedList<ConAttack>();
	/** List with actions, that are executed on regular intervalls */
	private List<ConTimed> timedspecials = new LinkedList<ConTimed>();
	/** List with actions, that are executed, when the creature takes damage */
	private List<ConDamage> ondamagespecials = new LinkedList<ConDamage>();
	/** List with actions, that are executed, when the creature dies */
	private List<ConDeath> ondeathspecials = new LinkedList<ConDeath>();
	
	/** handles death if managed creep. Manages bounty and xp */
	public void handleDeath(EntityDeathEvent e) {
		Main.removeMob(e.getEntity());
		DamageCause cause = null;
    	// A death without a recorded damage cause leaves cause null, so no bounty is dropped.
    	if (entity.getLastDamageCause() != null) cause = entity.getLastDamageCause().getCause();
		boolean dropBounty = false;
    	if (cause != null) {
	    	// Only the listed causes drop bounty; any other cause, such as lava or the void, drops
	    	// none.
	    	switch (cause) {
	    	// droppen keine loot/boon bei sonstigem tod
	    	case ENTITY_ATTACK:
	    	case PROJECTILE:
	    	case FALL:
	    	case FIRE_TICK:
	    	case POISON:
	    	case MAGIC:
	    	case WITHER:
	    	case FALLING_BLOCK:
	    		dropBounty = true;
	    		break;
	    	default:
	    		break;
	    	}
    	}
    	
    	// handle doNotDrop
    	String worldName = e.getEntity().getWorld().getName();
    	// Vanilla drops are cleared before the bounty is added, so bounty items still drop in
    	// these worlds.
    	if (Main.clearStandardDrops.contains(worldName)) e.getDrops().clear();
    		    	
    	// handle bount
    	if (dropBounty) {
    		Iterator<ItemContainer> it =  bounty.iterator();
    		while (it.hasNext()) {
    			ItemContainer entry = it.next();
    			// Chance is a percentage against a roll in [0,100). Chance 25 drops on about one
    			// death in four, 100 always drops and 0 never does.
    			if (entry.chance() > (Math.random() * 100.0)) e.getDrops().add(entry.item());
    		}
    	}
    	
    	// handle xp
    	e.setDroppedExp((int) (e.getDroppedExp()*xpfactor));
    	
    	// special abilities on death
		if (ondeathspecials.size() > 0) {
			// Killer is null when no player made the kill, and the death abilities receive that
			// null.
			Player killer = e.getEntity().getKiller();
			Iterator<ConDeath> it = ondeathspecials.iterator();
			while (it.hasNext()) it.next().execute(e.getEntity(), killer);
		}   	
	}
	
	/** manages on damage events for managed creep */
	public void handleDamage(EntityDamageEvent e) {
		// Invalid entities and zero-damage events are skipped, so damage abilities do not fire for
		// them.
		if (!entity.isValid()) return;
		if (e.getDamage() <= 0) return;
		
		// handle resistance changes
		double resistance = getResistance(e.getCause());
		// Resistance multiplies the damage: 10 damage with factor 0.5 becomes 5, and a factor of
		// 2.0 doubles it. Exactly 1.0 leaves the event untouched.
		if (resistance != 1.0) e.setDamage(e.getDamage() * resistance);
		
    	// check for damager in case of attack
		Entity source = null;
    	// For these two causes the event is cast to EntityDamageByEntityEvent to read the damager.
    	// For other causes source stays null.
    	if (e.getCause().equals(DamageCause.PROJECTILE) | e.getCause().equals(DamageCause.ENTITY_ATTACK)) {
    		source = ((EntityDamageByEntityEvent) e).getDamager();
    		// For a projectile hit, the abilities see the shooter rather than the arrow itself.
    		// A shooter that is no entity, such as a dispenser, leaves source null.
    		if (source != null && (source instanceof Projectile)) {
    			Object shooter = ((Projectile) source).getShooter();
    			source = shooter instanceof Entity ? (Entity) shooter : null;
    		}
    	}
		
		// special abilities on damage
		if (ondamagespecials.size() > 0) {
			// Each damage ability receives the damaged entity and the resolved source, which may
			// be null.
			Iterator<ConDamage> it = ondamagespecials.iterator();
			while (it.hasNext()) it.next().execute(e.getEntity(), source);
		}		
	}
	
	/** manages attacks for handled creeps */
	public void handleAttack(EntityDamageEvent e) {
		// Example: base damage 4 with damagemod -6 gives -2, which is set to 0.0.
		double newdmg = e.getDamage() + getDamagemod();
		if (newdmg > 0) e.setDamage(newdmg); else e.setDamage(0.0);

		// Here this creep is the attacker, held in the field, and the damaged entity is the
		// target.
		Entity target = e.getEntity();
		
		// The damage modifier above is applied even when no attack abilities exist.
		if (attackspecials.size() <=0 ) return;
		

		Iterator<ConAttack> it = attackspecials.iterator();
		while (it.hasNext()) it.next().execute(entity,target);
	}
	
	/**called periodically to handle special abilities
	 * @returns true, if mob is alive, false otherwise */
 	public boolean tick()
	{
		// The modulo keeps the counter below Integer.MAX_VALUE, so it never overflows to a
		// negative value. From Integer.MAX_VALUE-8 it wraps to 0. The counter advances even on the
		// call that reports the mob gone.
		tick = (tick+1)% (Integer.MAX_VALUE-7);
		// Entity is null when the spawning constructor produced a non-living entity.
		if (entity == null) return false;
		if (!entity.isValid()) return false;

		// Each timed ability gets the entity and the current counter value.
		if (timedspecials.size() > 0) {
			Iterator<ConTimed> it = timedspecials.iterator();
			while (it.hasNext()) it.next().tick(entity, tick);
		}
		
		return true;
	}
	
	public Entity getEntity() {
		return entity;
	}
	
	public String getMyName() {
		return myName;
	}

	public void setMyName(String myName) {
		this.myName = myName;
	}

	/** Constructor for creatures already spawned */
	MegaCreepInstance(LivingEntity livingEntity) {
		entity = livingEntity;
		// Item-carrying types lose their vanilla gear and cannot pick items up, so only setup
		// equipment is worn.
		if (Main.carrysItems(livingEntity.getType())) {
			entity.setCanPickupItems(false);
			entity.getEquipment().clear();
		}
		// Lets the server despawn the creep when no player is near.
		entity.setRemoveWhenFarAway(true);
	}
	
	/**Constructor for creatures spawned by this instance*/
	MegaCreepInstance(Location location, EntityType type) {
		Entity ent = location.getWorld().spawnEntity(location, type);
		// A non-living spawn leaves entity null; getType then returns null and tick returns false.
		if (!(ent instanceof LivingEntity)) return;
		entity = (LivingEntity) ent;
		if (Main.carrysItems(type)) {
			entity.setCanPickupItems(false);
			entity.getEquipment().clear();
		}
		entity.setRemoveWhenFarAway(true);
	}

	/**Loads data from a Setup */
	void loadFromSetup(MegaCreepSetup mcs, Set<String> mounts) {		
		// Equipment is only applied to types that can carry items.
		if (Main.carrysItems(mcs.getEntityType())) {
			setEquipment(mcs.getWeapon(),	"weapon");
			setEquipment(mcs.getHelmet(), 	"helmet");
			setEquipment(mcs.getChestplate(), "chestplate");
			setEquipment(mcs.getLeggings(), "leggings");
			setEquipment(mcs.getBoots(), 	"boots");
		}
		
		// Bounty
		Iterator<ItemContainer> it = mcs.getBounty().iterator();
		while (it.hasNext()) {
			ItemContainer entry = it.next();
			addBounty(entry.item(), entry.chance());
		}
		
		// effects
		LinkedList<PotionEffect> effects = mcs.getEffects();
		Iterator<PotionEffect> effectIt = effects.iterator();
		while (effectIt.hasNext()) {
			PotionEffect effect = effectIt.next();
			addEffect(effect);
		}
		
		// hitpoints
		double newhp = mcs.getMaxHitpoints();
		// setHitpoints clamps to the old maximum, so setMaxHitpoints follows and sets both maximum
		// and health to newhp. A non-positive value leaves both unchanged.
		setHitpoints(newhp);
		setMaxHitpoints(newhp);
		
		xpfactor = mcs.getXpfactor();
		
		// SubType
		if (mcs.getSubType().size() > 0) setSpecialType(mcs.getSubType());
		
		// Abilities
		Iterator<AnyAbility> abilityIt = mcs.getAbilityList().iterator();
		while (abilityIt.hasNext()) {
			AnyAbility a = abilityIt.next();
			// Interfaces are checked in the order attack, timed, death, damage. An ability
			// implementing several lands only in the first list that matches, and one implementing
			// none is dropped.
			if (a instanceof ConAttack) attackspecials.add((ConAttack) a);
			else if (a instanceof ConTimed) timedspecials.add((ConTimed) a);
			else if (a instanceof ConDeath) ondeathspecials.add((ConDeath) a);
			else if (a instanceof ConDamage) ondamagespecials.add((ConDamage) a);		
		}
		
		// MODS
		setDamagemod(mcs.getDamagemod());
		
		// Each resistance entry is copied into this instance's own map.
		if (mcs.getResistance() != null) {
			Iterator<Entry<DamageCause, Double>> resistanceIt = mcs.getResistance().entrySet().iterator();
			while(resistanceIt.hasNext()) {
				Entry<DamageCause, Double> next = resistanceIt.next();
				setResistance(next.getKey(), next.getValue().doubleValue());
			}
		}
		
		// Mount
		String mount =  mcs.getMount(); 
		// The mounts set is shared through recursive loads, so a mount name already used in this
		// chain is skipped. This stops a setup from mounting itself endlessly.
		if (mount != null && !mounts.contains(mount)) {
			boolean mounted = false;
			mounts.add(mount);
			// The name is first tried as a vanilla entity type and only otherwise looked up as a
			// setup.
			EntityType mountType = EntityType.fromName(mount);
			if (mountType != null) {
				// A vanilla mount is spawned directly and is not registered with Main.
				mounted = entity.getLocation().getWorld().spawnEntity(entity.getLocation(), mountType).setPassenger(entity); 
			} else {
				MegaCreepSetup mcsmount = Main.getSetup(mount);
				if (mcsmount != null) {
					// A setup mount is spawned as a new instance. Only if the rider is seated is
					// it loaded, recursively with the same mounts set, and registered.
					MegaCreepInstance mcimount = new MegaCreepInstance(entity.getLocation(), mcsmount.getEntityType());
					mounted = mcimount.getEntity().setPassenger(entity);
					if (mounted) {
						mcimount.loadFromSetup(mcsmount,mounts);
						Main.addMob(mcimount);
					}
				}
			}
			if (!mounted) System.out.println("MegaCreeps: Could not set mount \"" + mount + "\" for setup " + mcs.getName());
		}
		
		String world = entity.getWorld().getName();
		boolean show = false;
		// Worlds where Main is active use the per-world list; all other worlds use the global
		// flag.
		if (Main.isActive(world)) {
			show = Main.showCustomNames.contains(world);
		} else {
			show  = Main.showAnyCustomNames;
		}

		// The internal name is set whether or not it is shown above the entity.
		setMyName(mcs.getName());

		if (show) {
			entity.setCustomName(mcs.getName());
			entity.setCustomNameVisible(true);
		}
		
		// The tag holds the setup name and is written once, so a later load keeps the first value.
		if (!entity.hasMetadata("megacreeps")) {
			final FixedMetadataValue fmv = new FixedMetadataValue(Main.main, mcs.getSetupName());
			entity.setMetadata("megacreeps", fmv);
		}
	}

	public EntityType getType() {
		return (entity == null) ? null : entity.getType();
	}
	
	/** sets maximum hp and heals to full*/
	public boolean setMaxHitpoints(double hp) {
		// Non-positive values are rejected with false and change nothing.
		if (hp > 0) {
			entity.setMaxHealth(hp);
			entity.setHealth(hp);
			return true;
		} else {
			return false;
		}
	}

	/** sets current hp */
	public boolean setHitpoints(double d){
		if (d > 0) {
			// Example: d 30 with maximum 20 sets health to 20.
			if (d > entity.getMaxHealth()) d = entity.getMaxHealth();
			entity.setHealth(d);
			return true;
		} else {
			 return false;
		}
	}

	public double getMaxHitpoints(){
		return entity.getMaxHealth();
	}

	
	public double getHitpoints() {
		return entity.getHealth();
	}

	public void setLocation(Location location) {
		entity.teleport(location, null);
	}
	
	public boolean addEffect(PotionEffect effect) {
		entity.addPotionEffect(effect);
		return true;
	}

	public Collection<PotionEffect> getEffects(PotionEffectType effectType) {
		return entity.getActivePotionEffects();
	}

	/**	Sets the type of this creeps. This can be used for sub types*/
	public boolean setSpecialType(List<Integer> types) {
		// Values are applied in turn and can combine: [1,2] on a zombie makes a baby villager
		// zombie.
		Iterator<Integer> it = types.iterator();
		int type = 0;
		while (it.hasNext()) {
			type = it.next();
			switch (entity.getType()) { 
			case CREEPER:
				if (type == 1) ((Creeper) entity).setPowered(true); break;
			case SKELETON: 
				if (type == 1) ((Skeleton) entity).setSkeletonType(SkeletonType.WITHER); break;
			case ZOMBIE: 
				if (type == 1) ((Zombie) entity).setVillager(true); 
				if (type == 2) ((Zombie) entity).setBaby(true);
				break;
			case SLIME: 
			case MAGMA_CUBE: 
				// The value itself becomes the size: 3 gives size 3, and zero or less is ignored.
				if (type > 0) ((Slime) entity).setSize(type); break;
			case PIG_ZOMBIE: if (type == 1) ((PigZombie) entity).setBaby(true); break;
			default:
				// Other ageable types treat 1 as baby and ignore other values.
				if (entity instanceof Ageable ) {if (type == 1) ((Ageable) entity).setBaby();}
			}
		}

		return true;
	}

	public LinkedList<ItemContainer> getBounty() {
		return bounty;
	}

	public void addBounty(ItemStack item, float dropchance) {
		bounty.add(new ItemContainer(item, dropchance));
	}

	public void setBounty(LinkedList<ItemContainer> bounties) {
		this.bounty = bounties;
	}
	
	/** Ruestet den Mob aus.
	 * @param item : Ausruestungsgegenstand
	 * @param type : "weapon", "helmet", "chestplate", "leggings", "boots" */
	public void setEquipment(ItemStack item, String type) {
		EntityEquipment equipment = entity.getEquipment();
		// An unknown slot name sets nothing. Drop chance 0 keeps worn gear from dropping, so loot
		// comes only from the bounty.
		switch (type) {
		case "weapon": 
			equipment.setItemInHand(item); 
			equipment.setItemInHandDropChance(0.0f); 
			break;
		case "helmet": 
			equipment.setHelmet(item); 
			equipment.setHelmetDropChance(0.0f); 
			break;
		case "chestplate": 
			equipment.setChestplate(item); 
			equipment.setChestplateDropChance(0.0f); 
			break;
		case "leggings": 
			equipment.setLeggings(item); 
			equipment.setLeggingsDropChance(0.0f); 
			break;
		case "boots": 
			equipment.setBoots(item); 
			equipment.setBootsDropChance(0.0f); 
			break;
			}	
		}
		
		/** @returns true, if the type of this creep can carry equipment */
		public boolean carrysEquipment() {
			return Main.carrysItems(entity.getType());
		}

		public EntityEquipment getItems() {
			return entity.getEquipment();
		}
		
		public int getDamagemod() {
			return damagemod;
		}

		public void setDamagemod(int damagemod) {
			this.damagemod = damagemod;
		}

		public double getResistance(DamageCause c) {
			// Without a map every cause deals full damage.
			if (resistance == null) return 1;
			synchronized(resistance) {
				if (!resistance.containsKey(c)) return 1; 
				return resistance.get(c);
			}
		}

		public void setResistance(DamageCause c, double value) {
			// The map is created on first use; the synchronized blocks lock on this map instance.
			if (this.resistance == null) this.resistance=new HashMap<DamageCause,Double>();  
			synchronized(this.resistance) {
				this.resistance.put(c, value);
			}
		}
	}
