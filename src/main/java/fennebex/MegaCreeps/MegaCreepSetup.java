/*
 * Holds one creature setup: display names, entity type, hit points, rating, potion effects,
 * subtypes, mount, damage modifier, resistance multipliers per damage cause, equipment, drop items
 * and abilities. load reads a text file from the data folder, and deserialize builds a setup from
 * its lines. The first four lines must be name, type, hp and level, in that order; any key=value
 * lines may follow. Item lines go through decodeItem, which builds an ItemStack and stores it
 * through addItem. serialize produces the same line format again, and save writes those lines to
 * the setup name plus ".txt".
 */
package fennebex.MegaCreeps;

import fennebex.MegaCreeps.abilities.AnyAbility;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map.Entry;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.EntityType;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class MegaCreepSetup {
	private String setupname;
	/**
	 * Potion effects in insertion order; serialize writes each one as
	 * effect=TYPE:amplifier:duration.
	 */
	private LinkedList<PotionEffect> p = new LinkedList<PotionEffect>();
	private EntityType type = null;
	/**
	 * Each subtype line appends one entry, so several subtypes, including duplicates, are kept.
	 */
	private LinkedList<Integer> subtype = new LinkedList<Integer>();
	private String mount = null;
	/**
	 * Name pool; getName picks one at random, and serialize joins them with commas into the first
	 * line.
	 */
	private List<String> name = new LinkedList<String>();
	private double maxhp = 20; 
	private int damagemod = 0;
	/**
	 * Damage multiplier per cause; null until the first setResistance call, and getResistance
	 * treats absent causes as 1.
	 */
	private HashMap<DamageCause,Double> resistance;
	/**
	 * Drop items with their chances, written as item= lines.
	 */
	private LinkedList<ItemContainer> bounty = new LinkedList<ItemContainer>();
	/**
	 * The equipment slots stay null until set; serialize skips null slots.
	 */
	private ItemStack helmet;
	private ItemStack chestplate;
	private ItemStack leggings;
	private ItemStack boots;
	private ItemStack weapon;
	private List<AnyAbility> specials = new LinkedList<AnyAbility>();
	private int creatureRating = 0;
	
	/**
	 * Serialized only when it differs from this default of 1.
	 */
	private double xpfactor = 1;
	
	/**
	 * Replaces each & code from &0 to &9 and &a to &f with its ChatColor string, so "&cFire"
	 * becomes red "Fire". Uppercase letters such as &C are left unchanged. Null input is logged
	 * and returned as null.
	 */
	private static String applyColours(String s){
		if (s == null){
			System.out.println("MegaCreeps.MegaCreepSetup.applyColours: s=null");
			return null;
		}
		
		s = s.replace("&0", ChatColor.BLACK + "");
		s = s.replace("&1", ChatColor.DARK_BLUE + "");
		s = s.replace("&2", ChatColor.DARK_GREEN + "");
		s = s.replace("&3", ChatColor.DARK_AQUA + "");
		s = s.replace("&4", ChatColor.DARK_RED + "");
		s = s.replace("&5", ChatColor.DARK_PURPLE + "");
		s = s.replace("&6", ChatColor.GOLD + "");
		s = s.replace("&7", ChatColor.GRAY + "");
		s = s.replace("&8", ChatColor.DARK_GRAY + "");
		s = s.replace("&9", ChatColor.BLUE + "");
		s = s.replace("&a", ChatColor.GREEN + "");
		s = s.replace("&b", ChatColor.AQUA + "");
		s = s.replace("&c", ChatColor.RED + "");
		s = s.replace("&d", ChatColor.LIGHT_PURPLE + "");
		s = s.replace("&e", ChatColor.YELLOW + "");
		s = s.replace("&f", ChatColor.WHITE + "");
		
		return s;
	}
	
	/**
	 * Applies one meta= value. For leather armour it is an r,g,b triple such as 255,0,0, set as
	 * the colour; for a skull item it is the owner name. Returns false for other materials, bad
	 * numbers, too few parts or a refused owner. The stack's meta is replaced only on success.
	 */
	private static boolean applyMeta(ItemStack is, String meta){
		ItemMeta im = is.getItemMeta();
		
		// Pick the kind of meta by the item's material:
		int i = 0;
		switch (is.getType()){
		case LEATHER_HELMET: case LEATHER_CHESTPLATE: 
		case LEATHER_LEGGINGS: case LEATHER_BOOTS:
			i = 1;
			break;
		case SKULL_ITEM:
			i = 2;
			break;
		}
		
		// i stays 0 for any other material, which lands in default and returns false.
		switch (i){
		case 1: // Leather Armor
		{
			LeatherArmorMeta lam = (LeatherArmorMeta) im;
			// Fewer than three comma parts throw an index exception, which is caught and returned
			// as false.
			String[] s = meta.split(",");
			try {
				int r = Integer.parseInt(s[0]);
				int g = Integer.parseInt(s[1]);
				int b = Integer.parseInt(s[2]);
				lam.setColor(org.bukkit.Color.fromRGB(r, g, b));
				is.setItemMeta(lam);
				// This break leaves the outer switch and reaches return true.
				break;
			} catch (Exception e){
				return false;
			}
		}
		case 2: // Head (Skull)
		{
			try {
				SkullMeta sm = (SkullMeta) im;
				if (!sm.setOwner(meta)) return false;
				is.setItemMeta(sm);
				break;
			} catch (Exception e){
				return false;
			}
		}
		default:
			return false;
		}
		return true;
	}
	/**
	 * Decodes an item line such as
	 * "helmet=IRON_HELMET:0;1:5.0;PROTECTION_ENVIRONMENTAL-2:name=&6Cap". The text before the
	 * first '=' names the slot. The ';' parts are id[:data], amount[:dropchance] and optional
	 * ':'-separated extras. The stack is then stored through addItem. Returns null if there are
	 * fewer than two parts. Number parse errors propagate to the caller.
	 */
	private static ItemStack decodeItem(String s, MegaCreepSetup mcs){ 
		String itemid = "";
		short subid = 0;
		int amount = 1;
		float dropchance = 0;
		int firstpos = s.indexOf("=");
		String equiptype = s.substring(0, firstpos);
		// replace removes every "slot=" occurrence in the line, not only the leading one.
		s = s.replace(equiptype + "=", "");
		String[] list = s.split(";");
		
		if (list.length < 2){
			System.out.println("MegaCreepSetup.deserialize().decodeItem: Not in valid format for:" + mcs.getSetupName());
			return null;
		}
		
		String[] idparts = list[0].split(":");
		itemid = idparts[0];
		if (idparts.length > 1)
			subid = Short.parseShort(idparts[1]);
		// "1:5.0" gives amount 1 and drop chance 5.0; "3" alone gives drop chance 0.
		String[] mengechance = list[1].split(":");
		
		amount = Integer.parseInt(mengechance[0]);
		if (mengechance.length > 1)
			dropchance = Float.parseFloat(mengechance[1]);
		
		ItemStack is = new ItemStack(Material.getMaterial(itemid), amount, subid);
		ItemMeta meta;
		
		meta = is.getItemMeta();
		// A stack without meta is returned here before addItem, so it is not stored in the setup.
		if (meta == null){
			System.out.println("MegaCreeps.decodeItem: No meta! is=" + is.getType());
			return is;
		}
		
		LinkedList<String> lore = new LinkedList<String>();
		String itemname = null;
		LinkedList<String> metacode = new LinkedList<String>();
		if (list.length > 2){
			// List of second part:
			LinkedList<String> lench = new LinkedList<String>();
			int i = 0, prei = 0;
			// Splits on colons not preceded by a backslash. For example, "A-1:x\:y:z" yields
			// "A-1", "x:y" and "z". The search starts at i + 1 from 0, so a colon at index 0 never
			// separates.
			while ((i = list[2].indexOf(":", i + 1)) != -1){
				// Check for not being escaped (\:) -> and if so, ignore.
				if (i > 0 & list[2].charAt(i - 1) != '\\'){
					// Extract substring from prei to i and write i to prei 
					String str = list[2].substring(prei, i);
					// Cleanup escape characters:
					str = str.replace("\\:", ":");
					//Add to List:
					lench.add(str);
					// The next piece starts just after the separator colon.
					prei = i + 1;
				}
			}
			
			// Add last substring:
			lench.add(list[2].substring(prei, list[2].length()).replace("\\:", ":"));
			
			Iterator<String> it = lench.iterator();
			while (it.hasNext()){
				String sench = it.next();
				// Handle Colour:
				sench = applyColours(sench);
								
				// Special things like name and head metas:
				if (sench.startsWith("name=")){
					sench = sench.replace("name=", "");
					itemname = sench;
					continue;
				}
				if (sench.startsWith("meta=")){
					sench = sench.replace("meta=", "");
					metacode.add(sench);
					continue;
				}
				
				// Check if this is an enchantment:
				boolean countsaslore = false;
				// An extra counts as an enchantment only when it splits into exactly two parts,
				// the second is an integer and the first is a known enchantment name, as in
				// "DAMAGE_ALL-3". "Foo-bar", "A-B-C" and text without '-' become lore.
				String[] sench2 = sench.split("-");
				if (sench2.length == 2){
					int il;
				
					// Is a potential enchantment:
					try {
						il = Integer.parseInt(sench2[1]);
					} catch (Exception e) {
						il = -1;
						countsaslore = true;
					}
	
					Enchantment e = null;
					if (il != -1){
						e = Enchantment.getByName(sench2[0]);
						if (e != null){
							// The true flag allows levels above the normal maximum.
							meta.addEnchant(e, il, true); // On default ignore "too high enchantment"
						} else {
							// Is lore string
							countsaslore = true;
						}
					}
				} else {
					countsaslore = true;
				}
				if (countsaslore)
					lore.add(sench);
			}
		}
		
		// Lore is always set, even when empty, before the optional display name.
		meta.setLore(lore);
		if (itemname != null) meta.setDisplayName(itemname);
		is.setItemMeta(meta);
		
		// Meta codes run after setItemMeta because applyMeta reads the meta back from the stack. A
		// failing code is ignored.
		if (metacode.size() > 0){
			Iterator<String> it = metacode.iterator();
			while (it.hasNext()){
				String metaname = it.next();
				applyMeta(is, metaname);
			}
		}
		
		// Lines keyed "item" are stored as drops.
		if (equiptype.equals("item")) equiptype = "bounty";
		mcs.addItem(is, dropchance, equiptype);
		
		return is;
	}
	/**
	 * Any failure in the fixed first four lines, whether a missing line or a bad number, logs and
	 * returns null. After that, bad effect format, subtype or xpfactor values also reject the
	 * whole setup. Other bad lines are only logged or silently skipped.
	 */
	private static MegaCreepSetup deserialize(String setupname, List<String> l){
		MegaCreepSetup mcs = null;
		Iterator<String> itstr = l.iterator();
		try {
			String s = itstr.next();
			// Only the prefix is removed and the key is not checked, so whatever the first line
			// holds becomes the name list.
			s = s.replace("name=", "");
			// "name=&cBob,Jim" gives two names, the first in red.
			String[] sa = s.split(",");
			LinkedList<String> lname = new LinkedList<String>();
			for (int i = 0; i < sa.length; i++){
				lname.add(applyColours(sa[i]));
			}
			// The setup name is kept exactly as the file name, without lowercasing.
			mcs = new MegaCreepSetup(lname,setupname);
			
			s = itstr.next();
			s = s.replace("type=", "");
			mcs.setEntityType(EntityType.fromName(s));
			
			s = itstr.next();
			s = s.replace("hp=", "");
			mcs.setMaxHitpoints(Double.parseDouble(s));
			
			s = itstr.next();
			s = s.replace("level=", "");
			mcs.setCreatureRating(Integer.parseInt(s));
		} catch (Exception e) {
			System.out.println("MegaCreeps: Cannot read the setup file \"" + setupname + "\" properly, it's not added.");
			e.printStackTrace();
			
			return null;
		}
		
		while (itstr.hasNext()){
			String s = itstr.next();
			int i = s.indexOf("=");
			// A line without '=', such as a blank line, is skipped.
			if (i < 0) continue;
			// Keys match case-insensitively, but each case below strips its prefix with a
			// case-sensitive replace.
			switch (s.substring(0, i).toLowerCase()){
			case "effect":
				try {
					s = s.replace("effect=", "");
					// The file order is TYPE:amplifier:duration, such as "SPEED:1:600". Fewer than
					// three parts reject the setup; a parse error only skips this line.
					String[] eff = s.split(":");
					if (eff.length < 3){
						System.out.println("MegaCreepSetup.deserialize().effect: Not in valid format for:" + mcs.getSetupName());
						return null;
					}
					String id = eff[0];
					int level = Integer.parseInt(eff[1]);
					int dauer = Integer.parseInt(eff[2]);
					// The PotionEffect constructor takes the duration before the amplifier, the
					// reverse of the file order.
					PotionEffect pe = new PotionEffect(PotionEffectType.getByName(id), dauer, level);
					mcs.addEffect(pe);
				} catch (Exception e){
					System.out.println("MegaCreeps: Error in setup " + setupname + ".effect: " + s + ".");
				}
				break;
			case "subtype":
				// Parse integer
				try {
					s = s.replace("subtype=", "");
					mcs.setSubType(Integer.parseInt(s));
				} catch (Exception e){
					System.out.println("MegaCreeps: Invalid format for subtype: " + s);
					return null;
				}
				break;
			case "mount":
				s = s.replace("mount=", "");
				mcs.setMount(s);
				break;
			case "damagemod":
				try {
					s = s.replace("damagemod=", "");
					mcs.setDamagemod(Integer.parseInt(s));
				} catch (Exception e) {
					System.out.println("MegaCreeps: Error in setup " + setupname + ".damagemod: " + s + ".");
				}
				break;
			case "xpfactor":
				// Parse double
				
				s = s.replace("xpfactor=", "");
				try {
					mcs.setXpfactor(Double.parseDouble(s));
				} catch (Exception e){
					System.out.println("MegaCreeps: Invalid format for xpfactor: " + s);
					return null;
				}
				break;
			// Any exception while building the ability skips only this line.
			case "special":
				try {
					s = s.replace("special=", "");
					mcs.addAbility(AbilityHandler.deserialize(s));
				} catch (Exception e){
					System.out.println("MegaCreeps: Error in setup " + setupname + ".special: " + s + ".");
				}
				break;
			// "resistance=FIRE:0.5" stores 0.5 for FIRE. An unknown cause or a missing or bad
			// value is logged, and the line is skipped.
			case "resistance":
			{
				s = s.replace("resistance=", "");
				String[] sa = s.split(":");
				DamageCause dc = null;
				// valueOf throws on an unknown name, which leaves dc null.
				try {
					dc = DamageCause.valueOf(sa[0]);
				} catch (IllegalArgumentException e){
				}
				if (dc == null){
					System.out.println("MegaCreeps: Error in setup " + setupname + ".resistance: Unknown damagetype " + sa[0] + ".");
					break;
				}
				try {
					double value = Double.parseDouble(sa[1]);
					mcs.setResistance(dc, value);
				} catch (Exception e){
					System.out.println("MegaCreeps: Error in setup " + setupname + ".resistance: " + s + ".");
				}
				break;
			}
			// Every slot case calls decodeItem with the whole line, which reads the slot from the
			// prefix itself. Any exception drops that item silently.
			case "helmet":
				try {
					decodeItem(s, mcs);
				} catch (Exception e){
					
				}
				break;
			case "chestplate":
				try {
					decodeItem(s, mcs);
				} catch (Exception e){
					
				}
				break;
			case "leggings":
				try {
					decodeItem(s, mcs);
				} catch (Exception e){
					
				}
				break;
			case "boots":
				try {
					decodeItem(s, mcs);
				} catch (Exception e){
					
				}
				break;
			case "item":
				try {
					decodeItem(s, mcs);
				} catch (Exception e){
					
				}
				break;
			case "weapon":
				try {
					decodeItem(s, mcs);
				} catch (Exception e){
					
				}
				break;
			}
		}
		return mcs;
	}
	
	/**
	 * Reads every line of the named .txt file in the data folder. Returns null when the file is
	 * missing, unreadable or rejected by deserialize.
	 */
	public static MegaCreepSetup load(String name){
		
		File f = new File(Main.dataFolder, name + ".txt");
		if (!f.exists()){
			System.out.println("Could not find file:" + name + ".txt!");
			return null;
		}
		
		List<String> l = new LinkedList<String>();
		try (BufferedReader br = new BufferedReader(new FileReader(f))) {
			String s = null;
			while ((s = br.readLine()) != null){
				l.add(s);
			}
		} catch (IOException e){
			System.out.println("Could not read file " + name + ".txt");
			e.printStackTrace();
			return null;
		}
		return deserialize(name,l);
	}
	
	
	/**
	 * Used by deserialize. Type, hit points and rating keep their defaults until the setters run.
	 */
	MegaCreepSetup(List<String> names, String setupname){
		this.setupname = setupname;
		this.name = names;
	}
	/**
	 * The setup name is stored lowercased.
	 */
	public MegaCreepSetup(List<String> names, EntityType e, int creatureRating, String setupname){
		this.setupname = setupname.toLowerCase();
		this.name = names;
		this.type = e;
		this.creatureRating = creatureRating;
	}
	/**
	 * The setup name is the last name lowercased; an empty list throws.
	 */
	MegaCreepSetup(List<String> names, EntityType e, int creatureRating){
		this.setupname = names.get(names.size() -1).toLowerCase();
		this.name = names;
		this.type = e;
		this.creatureRating = creatureRating;
	}
	/**
	 * Adds the single name to the field's initial list.
	 */
	public MegaCreepSetup(String name, EntityType e, int creatureRating){
		this.setupname = name.toLowerCase();
		this.name.add(name);
		this.type = e;
		this.creatureRating = creatureRating;
	}
	
	/**
	 * Only the name list feeds the hash.
	 */
	public int hashCode(){
		return this.name.hashCode();
	}

	/**
	 * Produces the text decodeItem reads back. A count of 1 IRON_SWORD with durability 0,
	 * sharpness 2, name "Blade" and chance 5 gives "IRON_SWORD:0;1:5.0;DAMAGE_ALL-2:name=Blade". A
	 * zero chance is omitted.
	 */
	private String serializeItem(ItemStack is, float dropchance){
		String dc = "";
		if (dropchance != 0)
			dc = ":" + dropchance;
		
		String s = is.getType().toString() + ":" + is.getDurability() + ";" +
					is.getAmount() + dc + ";";
		
		if (is.getEnchantments().size() > 0){
			Iterator<Enchantment> itench = is.getEnchantments().keySet().iterator();
			List<String> lench = new LinkedList<String>();
			while (itench.hasNext()){
				Enchantment ench = itench.next();
				lench.add(ench.getName() + "-" + is.getEnchantmentLevel(ench));
			}
			
			if (lench.size() > 0){
				Iterator<String> itstr = lench.iterator();
				do {
					s += itstr.next();
					if (itstr.hasNext())
						s += ":";
				} while (itstr.hasNext());
			}
		}
		
		// The display name is written after the lore, whether or not the item has lore.
		if (is.hasItemMeta() && is.getItemMeta().hasLore()){
			List<String> lore = is.getItemMeta().getLore();
			Iterator<String> itl = lore.iterator();
			
			// Separate from preceding entries
			if (!s.endsWith(";")) s += ":";
			do {
				// Colons are escaped so decodeItem keeps them inside the entry. Colour characters
				// are written as they are, not as & codes.
				s += itl.next().replace(":", "\\:");
				if (itl.hasNext()) s += ":";
			} while (itl.hasNext());
		}
		if (is.hasItemMeta() && is.getItemMeta().hasDisplayName()){
			s += (s.endsWith(";") ? "" : ":") + "name=";
			s += is.getItemMeta().getDisplayName().replace(":", "\\:");
		}
		
		// Leather colour is written as meta=r,g,b; any failure only leaves it out.
		if (is.getType().toString().contains("LEATHER_")){
			try {
				LeatherArmorMeta lam = (LeatherArmorMeta)is.getItemMeta();
				org.bukkit.Color c = lam.getColor();
				if (!s.endsWith(";")) s += ":";
				s+= "meta=" + c.getRed() + "," + c.getGreen() + "," + c.getBlue();
			} catch (Exception e) {
				//
			}
		}
		
		// The skull owner is written only when one is set.
		if (is.getType().equals(Material.SKULL_ITEM)){
			try {
				SkullMeta sm = (SkullMeta)is.getItemMeta();
				if (sm.hasOwner())
					s+= (s.endsWith(";") ? "" : ":") + "meta=" + sm.getOwner();
			} catch (Exception e){
				//
			}
		}
		return s;
	}
	/**
	 * The four fixed lines come first in the order deserialize requires; optional lines follow.
	 * Each subtype, ability, effect and drop gets its own line. type must be set, since
	 * type.getName throws on null.
	 */
	public List<String> serialize(){
		List<String> list = new LinkedList<String>();
		String n = "";
		Iterator<String> its = name.iterator();
		while (its.hasNext()){
			n += its.next();
			if (its.hasNext()) n += ",";
		}
		list.add("name=" + n);
		list.add("type=" + type.getName());
		list.add("hp=" + maxhp);
		list.add("level=" + creatureRating);
		
		if (subtype.size() > 0){
			Iterator<Integer> it = subtype.iterator();
			while (it.hasNext()){
				list.add("subtype=" + it.next());
			}
		}
		if (specials.size() > 0){
			Iterator<AnyAbility> itcs = specials.iterator();
			while (itcs.hasNext()){
				list.add("special=" + itcs.next().serialize());
			}
		}
		Iterator<PotionEffect> itp = p.iterator();
		while (itp.hasNext()){
			PotionEffect pe = itp.next();
			list.add("effect=" + pe.getType().getName() + ":" + pe.getAmplifier() + ":" + pe.getDuration());
		}
		
		if (xpfactor != 1)
			list.add("xpfactor=" + xpfactor);
		
		Iterator<ItemContainer> itis = bounty.iterator();
		while (itis.hasNext()){
			ItemContainer e = itis.next();
			// Drop chances are written back here; on load, a chance above 0 re-adds the item as a
			// drop.
			list.add("item=" + serializeItem(e.item(), e.chance()));
		}
		
		if (helmet != null)
			list.add("helmet=" + serializeItem(helmet, 0));
		if (chestplate != null)
			list.add("chestplate=" + serializeItem(chestplate, 0));
		if (leggings != null)
			list.add("leggings=" + serializeItem(leggings, 0));
		if (boots != null)
			list.add("boots=" + serializeItem(boots, 0));
		if (weapon != null)
			list.add("weapon=" + serializeItem(weapon, 0));
		
		if (damagemod != 0)
			list.add("damagemod=" + damagemod);
		
		if (resistance != null){
			// The map is locked while iterating, matching the locking in getResistance and
			// setResistance.
			synchronized (resistance){
			Iterator<Entry<DamageCause,Double>> itresist = resistance.entrySet().iterator();
			while (itresist.hasNext()){
				Entry<DamageCause,Double> next = itresist.next();
				list.add("resistance=" + next.getKey() + ":" + next.getValue());
			}
			}
		}
		
		return list;
	}
	
	/**
	 * Writes the serialized lines to the lowercase-or-given setup name in the data folder,
	 * replacing any existing file. Lines are separated by newlines, with none after the last.
	 */
	public void save(){
		File f = new File(Main.dataFolder, this.setupname + ".txt");
		if (f.exists()){
			System.out.println("Exists already. Overwriting file:" + this.name + ".txt");
		}
		
		try (BufferedWriter bw = new BufferedWriter(new FileWriter(f))) {
			List<String> l = serialize();
			Iterator<String> it = l.iterator();
			while (it.hasNext()){
				bw.write(it.next());
				if (it.hasNext()) bw.newLine();
			}
		} catch (IOException e) {
			System.out.println("Could not read file " + this.name + ".txt");
			e.printStackTrace();
		}
	}
	
	//
	// Getters and Setters
	//
	public String getName(){
		// Math.random() * size truncates to a valid index; with 3 names it gives 0, 1 or 2. An
		// empty list throws.
		return name.get((int) (Math.random() * name.size()));	
	}
	public String getSetupName(){
		return this.setupname;
	}
	
	public int getCreatureRating(){
		return creatureRating;	
	}
	public void setCreatureRating(int i){
		this.creatureRating = i;
	}
	
	public void setEntityType(EntityType e){
		this.type = e;
	}
	public EntityType getEntityType(){
		return type;
	}
	
	public void setMaxHitpoints(double i){
		maxhp = i;
	}
	public double getMaxHitpoints(){
		return maxhp;
	}
	
	public void addEffect(PotionEffectType pet, int amplifier){
		// Uses a fixed duration of 200000000 for effects added by type and amplifier.
		PotionEffect pe = new PotionEffect(pet, 200000000, amplifier);
		p.add(pe);
	}
	public void addEffect(PotionEffect pet){
		p.add(pet);
	}
	
	/**
	 * Removes every effect of the given type, not only the first.
	 */
	public void removeEffect(PotionEffectType pet){
		Iterator<PotionEffect> it = p.iterator();
		while (it.hasNext()){
			if (it.next().getType().equals(pet)) it.remove();
		}
	}
	
	/**
	 * Returns the internal list, so changes made by callers affect this setup.
	 */
	public LinkedList<PotionEffect> getEffects(){
		return p;
	}
	
	public void addAbility(AnyAbility a) {
		this.specials.add(a);
	}
	public List<AnyAbility> getAbilityList(){
		return specials;
	}
	
	/**
	 * A chance above 0 always adds a drop, even for equipment slots, which are also set. A
	 * "bounty" item with chance 0 is added at 100. So "item=BONE:0;2" drops at 100, and
	 * "helmet=...;1:10" sets the helmet and also drops it at 10. Unknown types are stored only as
	 * drops with a chance.
	 */
	public void addItem(ItemStack is, float dropchance, String type){
		
		if  (dropchance > 0) addBounty(is, dropchance);
		
		switch (type){
		case "helmet": setHelmet(is);
			break;
		case "chestplate": setChestplate(is);
			break;
		case "leggings": setLeggings(is);
			break;
		case "boots": setBoots(is);
			break;
		case "weapon": setWeapon(is);
			break;
		case "bounty":
			if (dropchance == 0)
				addBounty(is, 100);
			break;
		}
	}
	public void addBounty(ItemStack is, float dropchance){
		
		bounty.add(new ItemContainer(is,dropchance));
	}
	
	/**
	 * Returns the internal list, not a copy.
	 */
	public List<ItemContainer> getBounty(){
		return this.bounty;
	}

	public ItemStack getBoots() {
		return boots;
	}
	public void setBoots(ItemStack boots) {
		this.boots = boots;
	}

	public ItemStack getLeggings() {
		return leggings;
	}
	public void setLeggings(ItemStack leggings) {
		this.leggings = leggings;
	}

	public ItemStack getChestplate() {
		return chestplate;
	}
	public void setChestplate(ItemStack chestplate) {
		this.chestplate = chestplate;
	}

	public ItemStack getHelmet() {
		return helmet;
	}
	public void setHelmet(ItemStack helmet) {
		this.helmet = helmet;
	}
	
	public ItemStack getWeapon() {
		return weapon;
	}
	public void setWeapon(ItemStack weapon) {
		this.weapon = weapon;
	}
	
	public double getXpfactor() {
		return xpfactor;
	}
	public void setXpfactor(double d) {
		this.xpfactor = d;
	}
	
	public List<Integer> getSubType(){
		return this.subtype;
	}
	/**
	 * Appends rather than replaces, matching multiple subtype lines.
	 */
	public void setSubType(int subType){
		this.subtype.add(subType);
	}
	
	public String getMount(){
		return this.mount;
	}
	public void setMount(String s){
		this.mount = s;
	}
	
	public int getDamagemod(){
		return this.damagemod;
	}
	public void setDamagemod(int d){
		this.damagemod = d;
	}
	
	/**
	 * Returns the stored multiplier, or 1 when no map exists yet or the cause is absent.
	 */
	public double getResistance(DamageCause c){
		if (this.resistance == null) return 1d;
		synchronized (this.resistance){
			if (!this.resistance.containsKey(c)) return 1d;
			return this.resistance.get(c);
		}
	}
	public void setResistance(DamageCause c, double value){
		// The map is created before locking because it cannot be locked while null.
		if (this.resistance == null) this.resistance = new HashMap<DamageCause,Double>();
		synchronized (this.resistance){
			this.resistance.put(c, value);
		}
	}
	/**
	 * Returns the map itself, which is null until a resistance is set.
	 */
	public HashMap<DamageCause,Double> getResistance(){
		return this.resistance;
	}
}
