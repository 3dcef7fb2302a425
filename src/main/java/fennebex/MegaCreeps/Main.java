/*
 * Runs a Bukkit plugin that swaps spawning mobs for configured "mega creep" setups and keeps
 * static registries that the other plugin classes query: setups by lower-cased name, a per-world
 * index of setup names by rating and entity type, per-world spawn rules and level weights, and the
 * live instances keyed by their entity. onEnable loads config.yml, writes the built-in setups to
 * files, and calls reload to rebuild every per-world table from the config. A self-rescheduling
 * asynchronous task then ticks each live instance and drops those whose tick returns false. Static
 * helpers pick a weighted random level, then a random setup for that level and entity type, spawn
 * and track instances, and edit and save the config. onEnable must run first, since the helpers
 * rely on config, main and dataFolder.
 */
package fennebex.MegaCreeps;

import fennebex.MegaCreeps.API.MegaCreepsAPI;
import fennebex.MegaCreeps.API.MegaCreepsInterface;
import fennebex.MegaCreeps.abilities.AApplyEffect;
import fennebex.MegaCreeps.abilities.ALightningStrike;
import fennebex.MegaCreeps.abilities.ATpToTarget;
import fennebex.MegaCreeps.abilities.BAOEDebuff;
import fennebex.MegaCreeps.abilities.BChanced;
import fennebex.MegaCreeps.abilities.BPlayerInRange;
import fennebex.MegaCreeps.abilities.ConAttack;
import fennebex.MegaCreeps.abilities.ConDeath;
import fennebex.MegaCreeps.abilities.ConTimed;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.event.entity.CreatureSpawnEvent.SpawnReason;
import org.bukkit.inventory.ItemStack;
import org.bukkit.metadata.MetadataValue;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * Implements Runnable so the plugin object itself is the repeating task that onEnable first
 * schedules and run reschedules every tick.
 */
public class Main extends JavaPlugin implements Runnable{
	/**
	 * Set by onDisable; run checks it before scheduling its next call.
	 */
	private static boolean stop=false;
	/**
	 * Counts run calls and wraps before int overflow.
	 */
	private static int tick=0;
	private static File fconfig;
	private static FileConfiguration config;
	
	
	
	/**
	 * Identity map: keys match only the same Entity object by reference, not by equals. Every
	 * access except getMobAmount locks this map, because run walks it on an asynchronous thread.
	 */
	private static Map<Entity,MegaCreepInstance> mobs=new IdentityHashMap<Entity,MegaCreepInstance>(100);
	/**
	 * Setup name to definition; addSetup stores keys in lower case, so lookups through getSetup
	 * must pass lower-case names.
	 */
	private static Map<String,MegaCreepSetup> setups=new HashMap<String,MegaCreepSetup>();
	
	/**
	 * World name to the spawn reasons whose mobs may be replaced, built by reload from the replace
	 * flags.
	 */
	private static Map<String,HashSet<SpawnReason>> allowedSpawnReasons=new HashMap<String, HashSet<SpawnReason>>();
	/**
	 * World name to a map from cumulative weight threshold to level number, e.g. weights 60/30/10
	 * give {0:1, 60:2, 90:3}.
	 */
	private static Map<String,Map<Integer,Integer>> levelChances=new HashMap<String, Map<Integer,Integer>>();
	/**
	 * World name to the sum of all positive level weights, the exclusive upper bound of the roll
	 * in getRandomLevel.
	 */
	private static Map<String,Integer> chanceMaxNumber=new HashMap<String, Integer>();
	
	
	/**
	 * World name, then rating, then entity type, then setup names. A world counts as active
	 * exactly when it has a key here.
	 */
	private static Map<String,Map<Integer,Map<EntityType,LinkedList<String>>>> usedSetups4World=new HashMap<String, Map<Integer,Map<EntityType,LinkedList<String>>>>();
	/**
	 * Entity types for which carrysItems is true; onEnable fills it with zombie, skeleton and pig
	 * zombie.
	 */
	private static HashSet<EntityType> itemcarryingTypes=new HashSet<EntityType>();
	public static File dataFolder;
	/**
	 * World names whose removeNonreplaceableMobs flag was true at the last reload; the next two
	 * sets work the same way for their flags.
	 */
	public static HashSet<String> removeNonReplaceableMobs=new HashSet<String>();
	public static HashSet<String> showCustomNames=new HashSet<String>();
	public static HashSet<String> clearStandardDrops=new HashSet<String>();
	public static boolean showAnyCustomNames=true;
	
	/**
	 * Set in onEnable before reload runs, because reload and getRandomCreepByLevel call getSetup
	 * through this reference.
	 */
	public static Main main;
	
	private static EventManager eventmanager;
	
	private static MegaCreepsAPI API;
	
	/**
	 * Returns null until onEnable has built the API object.
	 */
	public MegaCreepsAPI getAPI()
	{
		return API;
	}
	
	/**
	 * Passes each int event type on to the EventManager for the given world; an empty list
	 * registers nothing, and the result is always true.
	 */
	public boolean registerEvent(MegaCreepsInterface mci,String world,int... etype)
	{
		for(int i=0;i<etype.length;i++)
			eventmanager.registerEvent(mci,etype[i],world);
		return true;
	}
	
	/**
	 * Picks a random setup name from the world's list for rating i and type e, and returns null
	 * when that rating or type has no list. The world must be active, because the lock is taken on
	 * its map.
	 */
	public static MegaCreepSetup getRandomCreepByLevel(String world,EntityType e,int i)
	{
		MegaCreepSetup mcs=null;
		synchronized(usedSetups4World.get(world))
		{
			Map<EntityType,LinkedList<String>> m=usedSetups4World.get(world).get(i);
			if(m!=null)
			{
				LinkedList<String> h=m.get(e);
				if(h!=null)
				{
					// The index is rounded from a value in [0.5, size-0.5), so both ends get half
					// the weight of the middle entries. With 3 names the value falls in [0.5,
					// 2.5): 0 for [0.5,1), 1 for [1,2), 2 for [2,2.5). With 1 name it is always 0.
					int level=(int) (Math.random()*(h.size()-1)+0.5);
					// An empty list can still yield index 0 above, so the size is checked before
					// get.
					if(h.size()>0)
						mcs=main.getSetup(h.get(level));
				}
			}
		}
		return mcs;
	}
	
	public static boolean isActive(String world)
	{
		return usedSetups4World.containsKey(world);
	}
	
	/**
	 * Worlds without an entry, which means inactive worlds, allow no reason at all.
	 */
	public static boolean isValidReason(String world,SpawnReason s)
	{
		if(allowedSpawnReasons.get(world) == null) return false;
		return allowedSpawnReasons.get(world).contains(s);
	}
	public static boolean carrysItems(EntityType e)
	{
		boolean b=false;
		synchronized(itemcarryingTypes)
		{
			b = itemcarryingTypes.contains(e);
		}
		return b;
	}
	
	public static int getRandomLevel(String world)
	{
		// Rolls a number in [0, sum of weights).
		int nr=(int) (Math.random()*(chanceMaxNumber.get(world)));
		// The thresholds come from a HashMap in no set order, so the loop keeps the largest
		// qualifying key instead of stopping at the first match.
		Iterator<Integer> it = levelChances.get(world).keySet().iterator();
		int i;
		int lastvalue=0;
		// pick the highest weight threshold that is not above the rolled number
		while(it.hasNext())
		{
			i=it.next();
			if( (i>=lastvalue) & (i<=nr)) lastvalue=i;
		}
		// With thresholds {0:1, 60:2, 90:3} and a roll of 75, key 0 and then key 60 qualify while
		// 90 does not, so level 2 is returned; a roll of 95 gives level 3.
		return levelChances.get(world).get(lastvalue);
	}
	
	/**
	 * Collects every setup name indexed for the world across all ratings and entity types; returns
	 * null for an inactive world.
	 */
	public static List<String> getAllSetups(String world)
	{
		if(!isActive(world)) return null;
		List<String> l = new LinkedList<String>();
		synchronized(usedSetups4World)
		{
			Map<Integer,Map<EntityType,LinkedList<String>>> m = usedSetups4World.get(world);
			Iterator<Integer> it = m.keySet().iterator();
			int i;
			while(it.hasNext())
			{
				i=it.next();
				Iterator<LinkedList<String>> it2 = m.get(i).values().iterator();
				while(it2.hasNext())
					l.addAll(it2.next());
			}
			return l;
		}
	}
	
	/**
	 * Returns the key view of the current setups map; reload swaps in a new map, so a view taken
	 * earlier no longer tracks later changes.
	 */
	public static Set<String> getAllSetups()
	{
		return setups.keySet();
	}
	
	public static MegaCreepSetup getSetup(String setupname)
	{
		MegaCreepSetup mcs=null;
		synchronized(setups)
		{
			mcs=setups.get(setupname);
		}
		return mcs;
	}
	
	/**
	 * Lower-cases the key, so names that differ only in case replace each other.
	 */
	public static void addSetup(String name,MegaCreepSetup m)
	{
		synchronized(setups)
		{
			setups.put(name.toLowerCase(), m);
		}
	}
	
	/**
	 * Files the setup's name under its rating and entity type for the world, creating each missing
	 * level of the index. A name already in its list is not added again.
	 */
	public static void addSetupRated(String world,MegaCreepSetup mcs)
	{
		EntityType e = mcs.getEntityType();
		int creatureRating = mcs.getCreatureRating();
		synchronized(usedSetups4World.get(world))
		{
			Map<Integer,Map<EntityType,LinkedList<String>>> m=usedSetups4World.get(world);
			if(m==null)
			{
				System.out.println("MegaCreeps.addSetupRated: m=null");
				return;
			}
			if(!m.containsKey(creatureRating))
				m.put(creatureRating,new HashMap<EntityType,LinkedList<String>>());
			
			Map<EntityType,LinkedList<String>> m2 = m.get(creatureRating);
			if(!m2.containsKey(e))
				m2.put(e, new LinkedList<String>());
			
			LinkedList<String> m3 = m2.get(e);
			if(!m3.contains(mcs.getSetupName()))
				m3.add(mcs.getSetupName());
		}
	}
	
	/**
	 * Builds an instance of the setup's entity type at l, applies the setup to it, and registers
	 * it under its entity so run will tick it. Returns null when no setup has that name.
	 */
	public static MegaCreepInstance spawnMob(Location l,String setup)
	{
		MegaCreepSetup mcs = getSetup(setup.toLowerCase());
		if(mcs==null) return null;
		MegaCreepInstance mci=new MegaCreepInstance(l,mcs.getEntityType());
		
		if(mci!=null)
		{
			mci.loadFromSetup(mcs,new HashSet<>());
			addMob(mci.getEntity(),mci);
		}
		return mci;
	}
	
	/**
	 * Keys the instance by the entity it reports; the two-argument version below lets the caller
	 * choose the key.
	 */
	public static void addMob(MegaCreepInstance mci)
	{
		synchronized(mobs)
		{
			mobs.put(mci.getEntity(), mci);
		}
	}
	public static void addMob(Entity e,MegaCreepInstance mci)
	{
		synchronized(mobs)
		{
			mobs.put(e, mci);
		}
	}
	public static void removeMob(Entity e)
	{
		synchronized(mobs)
		{
			mobs.remove(e);
		}
	}
	public static boolean contains(Entity e)
	{
		boolean b=false;
		synchronized(mobs)
		{
			b = mobs.containsKey(e);
		}
		return b;
	}
	
	public static int getMobAmount()
	{
		return mobs.size();
	}
	
	public static Set<String> getActiveWorlds()
	{
		return usedSetups4World.keySet();
	}
	public static MegaCreepInstance getMegaCreepInstance(Entity e)
	{
		MegaCreepInstance mci=null;
		synchronized(mobs)
		{
			mci=mobs.get(e);
		}
		return mci;
	}
	
	/**
	 * Looks through the entity's "megacreeps" metadata values and returns the first one whose
	 * string names a loaded setup, or null when none does.
	 */
	public static MegaCreepSetup getInactiveSetup(Entity e)
	{
		if(e.hasMetadata("megacreeps"))
		{
			Iterator<MetadataValue> its=e.getMetadata("megacreeps").iterator();
			MegaCreepSetup mcs;
			while(its.hasNext())
			{
				mcs=getSetup(its.next().asString());
				if( mcs!=null)
				{
					return mcs;
				}
			}
		}
		return null;
	}
	
	/**
	 * Setup files are named after the setup with a ".txt" suffix in the plugin data folder, the
	 * same naming that checkForBasicSetups uses.
	 */
	static boolean setupFileExists(String setupname)
	{
		return new File(dataFolder,setupname+".txt").exists();
		
	}
	
	/**
	 * Adds the world to the config with default flags, level weights 60/30/10 and "speedcreeper"
	 * as its only setup, and saves the file. It becomes active at once through the empty index,
	 * but its spawn reasons, level weights and flag sets are only built on the next reload.
	 */
	public static void addWorld(String world)
	{
		List<String> l=config.getStringList("general.activeworlds");
		if(l.contains(world)) return;
		l.add(world);
		config.set("general.activeworlds",l);
		
		String s="worlds."+world;
		config.set(s+".replaceNormalMobs", true);
		config.set(s+".replacePluginMobs", false);
		config.set(s+".replaceSpawnerMobs",false);
		config.set(s+".replaceReinforcementMobs",false);
		config.set(s+".clearStandardDrops",false);
		config.set(s+".showCustomNames",true);
		config.set(s+".removeNonreplaceableMobs",false);
		
		config.set(s+".chance.level1",60);
		config.set(s+".chance.level2",30);
		config.set(s+".chance.level3",10);
		List<String> l3 = new LinkedList<String>();
		l3.add("speedcreeper");
		config.set(s+".usedTypes",l3);
		
		// An empty index means getRandomCreepByLevel finds no setup for this world until setups
		// are added or reload runs.
		usedSetups4World.put(world,new HashMap<Integer,Map<EntityType,LinkedList<String>>>());
		try
		{
			config.save(fconfig);
		} catch (IOException e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * Writes or overwrites one level weight and saves the file; the cumulative thresholds take it
	 * in only on the next reload.
	 */
	public static void addLevelToWorld(int level,int weight,String world)
	{
		String s="worlds."+world+".chance.level"+level;
		config.set(s,weight);
		try
		{
			config.save(fconfig);
		} catch (IOException e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Does nothing if the name is already listed for the world or no setup of that name is loaded
	 * or loadable. Otherwise it registers the setup, indexes it for the world, which must be
	 * active, and appends it to usedTypes in the saved config.
	 */
	public static void addSetupToWorld(String setupname,String world)
	{
		List<String> types=config.getStringList("worlds."+world+".usedTypes");
		if(types.contains(setupname)) return;
		
		MegaCreepSetup mcs=getSetup(setupname);
		if(mcs==null)
			mcs=MegaCreepSetup.load(setupname);
		if(mcs==null) return;
		
		addSetup(mcs.getSetupName(),mcs);
		addSetupRated(world,mcs);
		
		types.add(setupname);
		config.set("worlds."+world+".usedTypes",types);
		
		try
		{
			config.save(fconfig);
		} catch (IOException e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Names in general.additionalTypes are loaded by reload whether or not any world uses them.
	 */
	public static void addSetupToConfig(String setupname)
	{
		List<String> ittypes = config.getStringList("general.additionalTypes");
		if(!ittypes.contains(setupname))
		{
			ittypes.add(setupname);
			config.set("general.additionalTypes",ittypes);
			try
			{
				config.save(fconfig);
			} catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}
	/**
	 * Defines the built-in setups and saves and registers each one only when its file is missing,
	 * so a file already on disk, edited or not, is left alone.
	 */
	private static void checkForBasicSetups()
	{
		LinkedList<MegaCreepSetup> l=new LinkedList<MegaCreepSetup>();
		MegaCreepSetup mcs;
		
		mcs = new MegaCreepSetup("ClassicSkeleton",EntityType.SKELETON,1);
		ItemStack is=new ItemStack(Material.BOW);
		is.addEnchantment(Enchantment.ARROW_INFINITE, 1);
		is.addEnchantment(Enchantment.ARROW_DAMAGE,1);
		
		mcs.addItem(is, 0F,"weapon");
		
		is=new ItemStack(Material.LEATHER_HELMET);
		mcs.addItem(is, 0F,"helmet");
		
		// Durations are in ticks: 2000000 ticks at 20 per second last about 27.8 hours. Amplifier
		// 1 is the effect's second level.
		PotionEffect pe = new PotionEffect(PotionEffectType.SPEED,2000000,1);
		mcs.addEffect(pe);
		
		mcs.setMaxHitpoints(150);
		
		is = new ItemStack(Material.GOLD_NUGGET);
		is.setAmount(3);
		mcs.addBounty(is,100);
		l.add(mcs);
		
		
		
		mcs = new MegaCreepSetup("ArmoredSkeleton",EntityType.SKELETON,1);
		is = new ItemStack(Material.WOOD_SWORD);
		
		mcs.addItem(is, 0F, "weapon");
		
		is=new ItemStack(Material.IRON_HELMET);
		mcs.addItem(is, 0F,"helmet");
		
		is=new ItemStack(Material.IRON_CHESTPLATE);
		is.addEnchantment(Enchantment.THORNS,1);
		is.addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 3);
		
		mcs.addItem(is, 0F, "chestplate");
		
		is=new ItemStack(Material.IRON_LEGGINGS);
		is.addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 3);
		mcs.addItem(is, 0F,"leggings");
		
		is=new ItemStack(Material.IRON_BOOTS);
		is.addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL,3);
		mcs.addItem(is, 0F,"boots");
		
		pe=new PotionEffect(PotionEffectType.SLOW,2000000,1);
		mcs.addEffect(pe);
		
		mcs.setMaxHitpoints(150);
		is = new ItemStack(Material.GOLD_NUGGET);
		is.setAmount(3);
		mcs.addBounty(is,100);
		
		l.add(mcs);
		
		
		mcs = new MegaCreepSetup("PowerSkeleton",EntityType.SKELETON,2);
		is = new ItemStack(Material.BOW);
		is.addEnchantment(Enchantment.ARROW_INFINITE, 1);
		is.addEnchantment(Enchantment.ARROW_DAMAGE, 3);
		
		mcs.addItem(is, 0F,"weapon");
		
		is = new ItemStack(Material.IRON_HELMET);
		mcs.addItem(is, 0F,"helmet");
		
		is = new ItemStack(Material.IRON_CHESTPLATE);
		is.addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 3);
		mcs.addItem(is, 0F,"chestplate");
		
		pe = new PotionEffect(PotionEffectType.SPEED,2000000,1);
		mcs.addEffect(pe);
		
		mcs.setMaxHitpoints(100);
		is = new ItemStack(Material.GOLD_NUGGET);
		is.setAmount(6);
		mcs.addBounty(is,100);
		l.add(mcs);
		
		
		mcs = new MegaCreepSetup("FireSkeleton",EntityType.SKELETON,3);
		mcs.setEntityType(EntityType.SKELETON);
		
		is=new ItemStack(Material.DIAMOND_SWORD);
		is.addEnchantment(Enchantment.FIRE_ASPECT, 2);
		is.addEnchantment(Enchantment.KNOCKBACK,1);
		
		mcs.addItem(is, 0F,"weapon");
		
		
		is=new ItemStack(Material.GOLD_HELMET);
		is.addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL,4);
		mcs.addItem(is, 0F,"helmet");
		
		pe = new PotionEffect(PotionEffectType.SLOW,2000000,1);
		mcs.addEffect(pe);
		
		mcs.addAbility(AbilityHandler.deserialize("0"));
		
		mcs.setMaxHitpoints(550);
		is = new ItemStack(Material.GOLD_NUGGET);
		is.setAmount(9);
		mcs.addBounty(is,100);
		l.add(mcs);
		
		
		mcs = new MegaCreepSetup("ClassicZombie",EntityType.ZOMBIE,1);
		is = new ItemStack(Material.WOOD_SWORD);
		is.addEnchantment(Enchantment.DURABILITY,3);
		
		mcs.addItem(is, 0F,"weapon");
		
		is=new ItemStack(Material.LEATHER_HELMET);
		mcs.addItem(is, 0F,"helmet");
		
		mcs.setMaxHitpoints(190);
		is = new ItemStack(Material.GOLD_NUGGET);
		is.setAmount(3);
		mcs.addBounty(is,100);
		l.add(mcs);
		
		
		mcs = new MegaCreepSetup("TankZombie",EntityType.ZOMBIE,1);
		is=new ItemStack(Material.LEATHER_HELMET);
		
		mcs.addItem(is,0F,"helmet");
		
		is=new ItemStack(Material.LEATHER_CHESTPLATE);
		mcs.addItem(is,0F,"chestplate");
		
		is=new ItemStack(Material.LEATHER_LEGGINGS);
		mcs.addItem(is,0F,"leggings");
		
		is=new ItemStack(Material.LEATHER_BOOTS);
		mcs.addItem(is,0F,"boots");
		
		pe=new PotionEffect(PotionEffectType.SLOW,2*1000000,1);
		mcs.addEffect(pe);
		
		pe=new PotionEffect(PotionEffectType.REGENERATION,2*1000000,2);
		mcs.addEffect(pe);
		
		mcs.setMaxHitpoints(220);
		is = new ItemStack(Material.GOLD_NUGGET);
		is.setAmount(3);
		mcs.addBounty(is,100);
		l.add(mcs);
		
		
		mcs = new MegaCreepSetup("HealZombie",EntityType.ZOMBIE,2);
		is=new ItemStack(Material.WOOD_SWORD);
		is.addEnchantment(Enchantment.DURABILITY, 3);
		mcs.addItem(is,0F,"weapon");
		
		is = new ItemStack(Material.IRON_HELMET);
		mcs.addItem(is, 0F,"helmet");
		
		is = new ItemStack(Material.GOLD_CHESTPLATE);
		mcs.addItem(is, 0F,"chestplate");
		
		pe=new PotionEffect(PotionEffectType.REGENERATION,2*1000000,1);
		mcs.addEffect(pe);
		
		mcs.addAbility(AbilityHandler.deserialize("1"));
		
		mcs.setMaxHitpoints(300);
		is = new ItemStack(Material.GOLD_NUGGET);
		is.setAmount(6);
		mcs.addBounty(is,100);
		l.add(mcs);
		
		
		
		mcs = new MegaCreepSetup("FatZombie",EntityType.ZOMBIE,3);
		is = new ItemStack(Material.WOOD_SWORD);
		is.addEnchantment(Enchantment.DAMAGE_ALL, 1);
		is.addEnchantment(Enchantment.DURABILITY, 3);
		is.addEnchantment(Enchantment.KNOCKBACK, 2);
		mcs.addItem(is,0F,"weapon");
		
		is = new ItemStack(Material.GOLD_HELMET);
		mcs.addItem(is, 0F,"helmet");
		
		is = new ItemStack(Material.LEATHER_CHESTPLATE);
		is.addEnchantment(Enchantment.THORNS, 2);
		is.addEnchantment(Enchantment.PROTECTION_FIRE, 4);
		mcs.addItem(is,0F,"chestplate");
		
		is = new ItemStack(Material.LEATHER_LEGGINGS);
		mcs.addItem(is, 0F,"leggings");
		
		is = new ItemStack(Material.LEATHER_BOOTS);
		is.addEnchantment(Enchantment.PROTECTION_FALL, 4);
		mcs.addItem(is, 0F,"boots");
		
		pe = new PotionEffect(PotionEffectType.INCREASE_DAMAGE,2*1000000,2);
		mcs.addEffect(pe);
		
		pe=new PotionEffect(PotionEffectType.SLOW,2*1000000,1);
		mcs.addEffect(pe);
		
		mcs.setMaxHitpoints(500);
		is = new ItemStack(Material.GOLD_NUGGET);
		is.setAmount(9);
		mcs.addBounty(is,100);
		l.add(mcs);
		
		
		mcs = new MegaCreepSetup("SpeedCreeper",EntityType.CREEPER,1);
		mcs.setMaxHitpoints(30);
		
		pe=new PotionEffect(PotionEffectType.SPEED,2*1000000,1);
		mcs.addEffect(pe);
		
		is = new ItemStack(Material.GOLD_NUGGET);
		is.setAmount(3);
		mcs.addBounty(is,100);
		l.add(mcs);
		
		
		mcs = new MegaCreepSetup("ClassicCreeper",EntityType.CREEPER,1);
		mcs.setMaxHitpoints(100);
		
		is = new ItemStack(Material.GOLD_NUGGET);
		is.setAmount(2);
		mcs.addBounty(is,100);
		
		l.add(mcs);
		
		
		
		
		mcs = new MegaCreepSetup("EnderCreeper",EntityType.CREEPER,2);
		mcs.setMaxHitpoints(20);
		
		is = new ItemStack(Material.GOLD_NUGGET);		
		is.setAmount(6);
		mcs.addBounty(is,100);
		
		// Abilities nest, with each constructor taking the next ability as its last argument.
		mcs.addAbility(new ConTimed(100, new BChanced(50,new BPlayerInRange(5,new ATpToTarget()))));
		
		l.add(mcs);

		
		
		mcs = new MegaCreepSetup("ThunderCreeper",EntityType.CREEPER,3);
		mcs.setMaxHitpoints(120);
		
		is = new ItemStack(Material.GOLD_NUGGET);
		is.setAmount(9);
		mcs.addBounty(is,100);
		
		mcs.setSubType(1);
		
		mcs.addAbility(new ConDeath(new BAOEDebuff(6,new ALightningStrike())));
		
		l.add(mcs);
		
		
		
		mcs = new MegaCreepSetup("ClassicSpider",EntityType.SPIDER,1);
		pe=new PotionEffect(PotionEffectType.JUMP,2*1000000,1);
		mcs.addEffect(pe);
		mcs.setMaxHitpoints(150);
		is = new ItemStack(Material.GOLD_NUGGET);
		is.setAmount(3);
		mcs.addBounty(is,100);
		l.add(mcs);
		
		
		mcs = new MegaCreepSetup("SpeedySpider",EntityType.SPIDER,1);
		pe=new PotionEffect(PotionEffectType.JUMP,2*1000000,1);
		mcs.addEffect(pe);
		pe=new PotionEffect(PotionEffectType.SPEED,2*1000000,1);
		mcs.addEffect(pe);
		mcs.setMaxHitpoints(150);
		is = new ItemStack(Material.GOLD_NUGGET);
		is.setAmount(3);
		mcs.addBounty(is,100);
		l.add(mcs);
		
		
		mcs = new MegaCreepSetup("BitingSpider",EntityType.SPIDER,2);
		pe=new PotionEffect(PotionEffectType.JUMP,2*1000000,1);
		mcs.addEffect(pe);
		pe=new PotionEffect(PotionEffectType.SPEED,2*1000000,1);
		mcs.addEffect(pe);
		// 1200 ticks last 60 seconds, much shorter than the other effects of this setup.
		pe=new PotionEffect(PotionEffectType.INVISIBILITY,1200,1);
		mcs.addEffect(pe);
		mcs.setMaxHitpoints(250);
		is = new ItemStack(Material.GOLD_NUGGET);
		is.setAmount(6);
		mcs.addBounty(is,100);
		l.add(mcs);
		
		mcs = new MegaCreepSetup("EvilSpider",EntityType.SPIDER,3);
		pe=new PotionEffect(PotionEffectType.JUMP,2*1000000,2);
		mcs.addEffect(pe);
		pe=new PotionEffect(PotionEffectType.SPEED,2*1000000,1);
		mcs.addEffect(pe);
		pe=new PotionEffect(PotionEffectType.INVISIBILITY,1200,1);
		mcs.addEffect(pe);
		
		mcs.setMaxHitpoints(450);
		is = new ItemStack(Material.GOLD_NUGGET);
		is.setAmount(9);
		mcs.addBounty(is,100);
		l.add(mcs);
		
		
		mcs = new MegaCreepSetup("classicenderman",EntityType.ENDERMAN,1);
		mcs.setMaxHitpoints(150);
		
		is = new ItemStack(Material.GOLD_NUGGET);
		is.setAmount(3);
		mcs.addBounty(is,100);
		
		l.add(mcs);
		
		
		mcs = new MegaCreepSetup("Confusionman",EntityType.ENDERMAN,2);
		
		mcs.setMaxHitpoints(200);
		mcs.addAbility(new ConAttack(new AApplyEffect(PotionEffectType.CONFUSION,200,1)));
		
		is = new ItemStack(Material.GOLD_NUGGET);
		is.setAmount(6);
		mcs.addBounty(is,100);
		
		l.add(mcs);
		
		
		
		
		// Setups saved here are also registered, but reload later replaces the whole setup map and
		// reloads only names listed in the config.
		Iterator<MegaCreepSetup> it=l.iterator();
		File f;
		
		while(it.hasNext())
		{
			mcs=it.next();
			f=new File(dataFolder,mcs.getSetupName()+".txt");
			if(!f.exists())
			{
				mcs.save();
				addSetup(mcs.getSetupName(), mcs);
			}
		}
	}
	
	/**
	 * Migrates older configs by adding replaceReinforcementMobs=false to every active world that
	 * lacks it, and saves only when something was added. It reads the static config, so onEnable
	 * must assign that first.
	 */
	private void update()
	{
		boolean updated=false;
		
		List<String> activeworlds=getConfig().getStringList("general.activeworlds");
		Iterator<String> itworlds=activeworlds.iterator();
		String s;
		while(itworlds.hasNext())
		{
			String world=itworlds.next();
			s="worlds."+world;
			if(!config.contains(s+".replaceReinforcementMobs"))
			{
				config.set(s+".replaceReinforcementMobs", false);
				updated=true;
			}
		}
		
		if(updated)
			try
			{
				config.save(fconfig);
				System.out.println("MegaCreeps has been updated.");
			} catch (IOException e)
			{
				System.out.println("Can't save MegaCreeps config update!");
			}
	}
	
	/**
	 * Rebuilds every per-world table from config.yml. When the file is missing nothing changes and
	 * true is returned; a load failure returns false and leaves the old tables in place.
	 */
	public static boolean reload()
	{
		if(fconfig.exists())
		{
			try
			{
				config.load(fconfig);
			} catch (Exception e)
			{
				e.printStackTrace();
				return false;
			}
			
			// Fresh maps are assigned rather than cleared, so the live mobs and itemcarryingTypes
			// survive while any references to the old tables keep the old data.
			setups=new HashMap<String, MegaCreepSetup>();
			allowedSpawnReasons=new HashMap<String, HashSet<SpawnReason>>();
			levelChances=new HashMap<String, Map<Integer,Integer>>();
			chanceMaxNumber=new HashMap<String, Integer>();
			usedSetups4World=new HashMap<String, Map<Integer,Map<EntityType,LinkedList<String>>>>();
			removeNonReplaceableMobs=new HashSet<String>();
			showCustomNames=new HashSet<String>();
			clearStandardDrops=new HashSet<String>();
			showAnyCustomNames=true;
			
			List<String> activeworlds=config.getStringList("general.activeworlds");
			showAnyCustomNames=config.getBoolean("general.showAnyCustomNames");
			
			Iterator<String> ittypes = config.getStringList("general.additionalTypes").iterator();
			String str;
			MegaCreepSetup mcs;
			// Loads each additional type from its file unless it is already registered; names
			// whose file cannot be loaded are skipped silently.
			while(ittypes.hasNext())
			{
				str=ittypes.next();
				if(main.getSetup(str)==null)
				{
					mcs=MegaCreepSetup.load(str);
					if(mcs!=null)
						addSetup(str, mcs);
				}
			}
			
			
			String world;
			Iterator<String> itstr=activeworlds.iterator();
			while(itstr.hasNext())
			{
				world=itstr.next();
				String s="worlds."+world;
				
				usedSetups4World.put(world, new HashMap<Integer,Map<EntityType,LinkedList<String>>>());
				
				if(config.getBoolean(s+".showCustomNames"))
					showCustomNames.add(world);
				if(config.getBoolean(s+".removeNonreplaceableMobs"))
					removeNonReplaceableMobs.add(world);
				if(config.getBoolean(s+".clearStandardDrops"))
					clearStandardDrops.add(world);
				
				HashSet<SpawnReason> h=new HashSet<SpawnReason>();
				allowedSpawnReasons.put(world, h);
				
				boolean normalmobs=config.getBoolean(s+".replaceNormalMobs");
				boolean pluginmobs=config.getBoolean(s+".replacePluginMobs");
				boolean spawnermobs=config.getBoolean(s+".replaceSpawnerMobs");
				boolean stormingmobs=config.getBoolean(s+ ".replaceReinforcementMobs");
				// Plugin mobs also enable natural spawns, and reinforcement mobs cover both
				// reinforcements and village invasions.
				if(normalmobs) {h.add(SpawnReason.NATURAL);}
				if(pluginmobs) {h.add(SpawnReason.CUSTOM);h.add(SpawnReason.NATURAL);}
				if(spawnermobs) h.add(SpawnReason.SPAWNER);
				if(stormingmobs) {h.add(SpawnReason.REINFORCEMENTS);h.add(SpawnReason.VILLAGE_INVASION);}
				
				int value;
				int counter=0;
				HashMap<Integer,Integer> hi=new HashMap<Integer,Integer>();
				// Reads level1, level2 and so on until the first missing number, so a gap ends the
				// list. Each positive weight starts a range at the running total: weights 60, 0,
				// 10 give {0:1, 60:3} with a total of 70, which leaves level 2 out.
				for(int i=1;config.contains("worlds."+world+".chance.level"+i);i++)
				{
					value=config.getInt("worlds."+world+".chance.level"+i);
					if(value>0)
					{
						hi.put(counter,i);
						counter+=value;
					}
				}
				chanceMaxNumber.put(world,counter);
				levelChances.put(world,hi);
				
				ittypes=config.getStringList("worlds."+world+".usedTypes").iterator();
				// Loads each used type, from the registry or else from its file, and indexes it
				// for this world; names that cannot be loaded are skipped.
				while(ittypes.hasNext())
				{
					str=ittypes.next();
					mcs=main.getSetup(str);
					if(mcs==null)
					{
						mcs=MegaCreepSetup.load(str);
						if(mcs!=null)
							addSetup(str, mcs);
					}
					if(mcs!=null)
						addSetupRated(world,mcs);
				}
			}
			return true;
		}
		return true;
	}
	
	
	/**
	 * Assigns the statics before anything uses them: dataFolder before checkForBasicSetups writes
	 * files, main before reload calls getSetup, and config before update and reload. The first
	 * tick is scheduled 60 ticks ahead.
	 */
	@Override
	public void onEnable()
	{
		this.getLogger().info("Enabling Megacreeps...");
		fconfig=new File(getDataFolder(),"config.yml");
		dataFolder=getDataFolder();
		main=this;
		API=new MegaCreepsAPI(this);
		
		if(!fconfig.exists())
		{
			// Writes the bundled default config.yml only when none exists yet, so an existing file
			// is never overwritten.
			saveDefaultConfig();
		}
		
		getServer().getPluginManager().registerEvents(eventmanager = new EventManager(), this);
		getCommand("mc").setExecutor(new Commands());
		getServer().getScheduler().runTaskLaterAsynchronously(this, this, 60);
		getConfig();
		config=getConfig();
		
		update();
		checkForBasicSetups();
		itemcarryingTypes.add(EntityType.ZOMBIE);
		itemcarryingTypes.add(EntityType.SKELETON);
		itemcarryingTypes.add(EntityType.PIG_ZOMBIE);
		reload();
		
		this.getLogger().info("MegaCreeps are up and running!");
	}
	
	/**
	 * Only sets stop; a run already scheduled still executes once and then does not schedule
	 * another.
	 */
	@Override
	public void onDisable()
	{
		stop=true;
	}
	
	/**
	 * Runs off the main server thread and reschedules itself one tick later. Each instance's tick
	 * is wrapped in its own try, so one failing instance neither stops the others nor breaks the
	 * chain of runs.
	 */
	@Override
	public void run() {
		tick++;
		
		LinkedList<Entity> l=new LinkedList<Entity>();
		
		synchronized(mobs)
		{
			
			if(mobs.size()>0)
			{
				Iterator<MegaCreepInstance> it = mobs.values().iterator();
				MegaCreepInstance mci;
				while(it.hasNext())
				{
					mci=it.next();
					try
					{
						if(!mci.tick())
						{
							// Instances whose tick returns false are collected here and removed
							// after the loop, because removing from mobs while iterating its
							// values would break the iterator.
							l.add(mci.getEntity());
						}
					} catch (Exception e)
					{
						System.out.println("MegaCreeps.tick() Error:");
						e.printStackTrace();
					}
				}
			}
		}
		
		if(l.size()>0)
		{
			Iterator<Entity> ite=l.iterator();
			while(ite.hasNext())
			{
				Entity e=ite.next();
				removeMob(e);
			}
		}
		
		// Wraps the counter back to 0 once it reaches 2147483640, just below Integer.MAX_VALUE.
		tick%=2147483640;
		if(!stop) getServer().getScheduler().runTaskLaterAsynchronously(this, this, 1);
	}
}
