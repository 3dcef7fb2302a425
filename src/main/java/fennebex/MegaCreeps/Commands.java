/*
 * Handles the /mc command: onCommand passes each non-null sender to anyCommand, which either
 * prints statistics and help or checks the permission "megacreeps.<first argument>" and hands the
 * arguments to one static handler. The handlers read and change plugin state only through static
 * methods of Main and MegaCreepSetup (loaded setups, active worlds, level weights, the config). A
 * setup is built from a player's held item, armour, remaining inventory, potion effects and a
 * written book titled "setup" whose first page gives type, hp and level; show puts a setup back
 * onto an empty player. Handlers report in chat and return booleans, but anyCommand ignores those
 * returns, so Bukkit sees false only for save, spawn or show without a name.
 */
package fennebex.MegaCreeps;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.command.BlockCommandSender;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.potion.PotionEffect;

public class Commands implements CommandExecutor
{
	/**
	 * Sends the in-game usage lines, separated by blank messages, and always returns true.
	 */
	public static boolean displayPlayerHelp(CommandSender s)
	{
		s.sendMessage("");
		s.sendMessage(ChatColor.UNDERLINE + "Commands for Megacreeps:");
		s.sendMessage("");
		s.sendMessage(ChatColor.GREEN + "/mc save <name>");
		s.sendMessage("");
		s.sendMessage(ChatColor.GREEN + "/mc spawn <name>");
		s.sendMessage(ChatColor.GREEN + "/mc spawn <name> <x> <y> <z> <world>");
		s.sendMessage("");
		s.sendMessage(ChatColor.GREEN + "/mc show <name>");
		s.sendMessage("");
		s.sendMessage(ChatColor.GREEN + "/mc list");
		s.sendMessage(ChatColor.GREEN + "/mc list <worldname>");
		s.sendMessage("");
		s.sendMessage(ChatColor.GREEN + "/mc addworld <worldname>");
		s.sendMessage(ChatColor.GREEN + "/mc addsetup <setupname> <worldname>");
		s.sendMessage(ChatColor.GREEN + "/mc addlevel <level> <weight> <worldname>");
		s.sendMessage("");
		s.sendMessage(ChatColor.GREEN + "/mc reloadsetup <setupname>");
		s.sendMessage("");
		return true;
	}
	/**
	 * Leaves out save, show and the two-argument spawn, since save and show reject any sender that
	 * is not a Player and the short spawn rejects any sender that is neither a Player nor a
	 * command block.
	 */
	public static boolean displayConsoleHelp(CommandSender s)
	{
		s.sendMessage("");
		s.sendMessage(ChatColor.UNDERLINE + "Console commands for Megacreeps:");
		s.sendMessage("");
		s.sendMessage(ChatColor.GREEN + "/mc spawn <name> <x> <y> <z> <world>");
		s.sendMessage("");
		s.sendMessage(ChatColor.GREEN + "/mc list");
		s.sendMessage(ChatColor.GREEN + "/mc list <worldname>");
		s.sendMessage("");
		s.sendMessage(ChatColor.GREEN + "/mc addworld <worldname>");
		s.sendMessage(ChatColor.GREEN + "/mc addsetup <setupname> <worldname>");
		s.sendMessage(ChatColor.GREEN + "/mc addlevel <level> <weight> <worldname>");
		s.sendMessage("");
		s.sendMessage(ChatColor.GREEN + "/mc reloadsetup <setupname>");
		s.sendMessage("");
		return true;
	}
	
	/** Spawns a MegaCreep from the setup in args[1]. <br>
	 *  If there are only two args, the creep will be spawned 2 blocks above the block the source looks at for range 100. <br>
	 *   */
	public static boolean createMegaCreep(CommandSender c, String[] args)
	{
		// Stays null unless one of the branches below finds a location; null ends in the location
		// error message.
		Location l = null;
		if (args.length == 2)
		{
			if (!(c instanceof Player))
			{
				if (!(c instanceof BlockCommandSender))
				{
					c.sendMessage("This version can only be used ingame!");
					return false;
				}
				//Search upwards from the command block for two free blocks
				BlockCommandSender sender = (BlockCommandSender) c;
				// ba[0] is the lower and ba[1] the upper block of a two-block window that starts
				// on the command block and moves up one block per pass.
				Block[] ba = new Block[2];
				ba[1] = sender.getBlock();
				// The loop runs until both window blocks are air or the upper block reaches y 255.
				// Example: command block at y 64 with air at 65 and 66; pass one gives 64/65 (64
				// is not air), pass two gives 65/66, both air, so the creep goes to y 66.
				do
				{
					ba[0] = ba[1];
					ba[1] = ba[0].getRelative(BlockFace.UP);
				}
				while ((!(ba[1].getType().equals(Material.AIR) & ba[0].getType().equals(Material.AIR))) & ba[1].getY() < 255);
				// If no free pair is found below 255, the location is still taken, at the block
				// where the search stopped.
				l = ba[1].getLocation();
			}
			else
			{
				Player p = (Player) c;
				// Looks at most 100 blocks along the player's view; an empty result returns false
				// with no chat message.
				List<Block> lb = p.getLastTwoTargetBlocks(null, 100);
				if (lb.size() < 1)
				{
					return false;
				}
				else
				{
					// Uses the first block of the returned list and raises the location by 2
					// blocks.
					l = lb.get(0).getLocation();
					l.setY(l.getY() + 2);
				}
			}
		}
		else
		{
			// args[2] to args[4] are x, y, z and args[5] is a world name looked up on the server;
			// an unknown name leaves l null.
			if (args.length == 6)
			{
				// A non-numeric coordinate leaves l null, like an unknown world.
				try
				{
					double x = Double.parseDouble(args[2]);
					double y = Double.parseDouble(args[3]);
					double z = Double.parseDouble(args[4]);
					World w = Main.main.getServer().getWorld(args[5]);
					if (w != null)
					{
						l = new Location(w, x, y, z);
					}
				}
				catch (NumberFormatException e)
				{
				}
			}
		}
		// Any argument count other than 2 or 6, or an unknown world, leaves l null and ends in the
		// sender's message.
		if (l != null)
		{
			// A null from Main.spawnMob falls through to the unknown-setup message below.
			if (Main.spawnMob(l, args[1]) != null)
			{
				return true;
			}
		}
		else
		{
			c.sendMessage(ChatColor.RED + "Could not verify a location for this command. Typo?");
			return false;
		}
		c.sendMessage(ChatColor.RED + "Could not find a setup called " + args[1]);
		return false;
	}
	
	/** Creates a MegaCreep setup from an inventory. The setup name is args[1]; type, hp and level are read
     *  from the first written book, which must be titled "setup". All other data is retrieved from inventory,
     *  equipped items and active potion effects. */
	public static boolean createSetup(CommandSender sender, String[] args)
	{
		// Lowercased, so a setup is saved and registered under its lowercase name; anyCommand only
		// calls this with at least two arguments.
		String name = args[1].toLowerCase();
		if (!(sender instanceof Player))
		{
			sender.sendMessage("Must be used ingame");
			return false;
		}
		else
		{
			double hp = 0;
			int level = 0;
			EntityType et = null;
			Player p = (Player) sender;
			// An existing setup of that name is replaced; the player only gets a warning.
			if (Main.getSetup(name) != null)
			{
				p.sendMessage(ChatColor.YELLOW + "The setup " + name + " already exists. Overwriting.");
			}
			PlayerInventory items = p.getInventory();
			if (!items.contains(Material.WRITTEN_BOOK))
			{
				p.sendMessage(ChatColor.RED + "Cannot find any written book called \"setup\" in your inventory.");
				return false;
			}
			// Only the first written book in slot order is checked; if it is not titled "setup", a
			// later book with that title is never looked at.
			int posbook = items.first(Material.WRITTEN_BOOK);
			ItemStack is = items.getItem(posbook);
			BookMeta meta = null;
			if (is.getItemMeta() instanceof BookMeta)
			{
				meta = (BookMeta) is.getItemMeta();
			}
			if (meta != null && meta.getTitle().equals("setup"))
			{
				if (meta.getPageCount() == 0)
				{
					p.sendMessage(ChatColor.RED + "A book was found, but it has nothing written in it!");
					return true;
				}
				// Only page 1 is read, one field per line: type, then hp, then level.
				String[] sar = meta.getPage(1).split("\n");
				LinkedList<String> l = new LinkedList<String>();
				for (int i = 0; i < sar.length; i++)
				{
					l.add(sar[i]);
				}
				Iterator<String> it = l.iterator();
				int line = 0;
				try
				{
					String str = null;
					line++;
					if (it.hasNext())
					{
						str = it.next();
						// replace drops "type=" wherever it appears, so a bare value such as
						// "Zombie" or "54" also works.
						str = str.replace("type=", "");
					}
					else
					{
						p.sendMessage(ChatColor.RED + "There seems to be nothing written in the setup book!");
						return false;
					}
					// -1 marks text that is not an integer, so "54" goes to EntityType.fromId and
					// "Zombie" to fromName; the text "-1" itself is looked up as a name.
					int number = -1;
					try
					{
						number = Integer.parseInt(str);
					}
					catch (NumberFormatException e)
					{
						number = -1;
					}
					if (number == -1)
					{
						et = EntityType.fromName(str);
					}
					else
					{
						et = EntityType.fromId(number);
					}
					if (et == null)
					{
						p.sendMessage(ChatColor.RED + "Did not recognize the type name/id \"" + str + "\"");
						return false;
					}
					line++;
					if (it.hasNext())
					{
						str = it.next();
						str = str.replace("hp=", "");
						hp = Double.parseDouble(str);
					}
					else
					{
						p.sendMessage(ChatColor.RED + "There is no entry for the entity hitpoints (line 2)!");
						return false;
					}
					line++;
					if (it.hasNext())
					{
						str = it.next();
						str = str.replace("level=", "");
						level = Integer.parseInt(str);
					}
					else
					{
						// A missing third line is only a warning; the setup is still saved with
						// level 0.
						p.sendMessage(ChatColor.YELLOW + "Did not find any given level on line 3. Won't be added to level's list.");
						level = 0;
					}
				}
				catch (Exception e)
				{
					p.sendMessage(ChatColor.RED + "Invalid format in the book at line " + line + ".");
					return false;
				}
				// The setup is registered with Main before its equipment, bounty and effects are
				// set and before it is saved.
				MegaCreepSetup mcs = null;
				LinkedList<String> lname = new LinkedList<String>();
				lname.add(name);
				mcs = new MegaCreepSetup(lname, name);
				mcs.setMaxHitpoints(hp);
				mcs.setEntityType(et);
				mcs.setCreatureRating(level);
				Main.addSetup(name, mcs);
				// The held item counts as the weapon only when it is not AIR; armour slots are
				// copied only when not null.
				if (!p.getItemInHand().getType().equals(Material.AIR))
				{
					mcs.setWeapon(p.getItemInHand());
				}
				if (items.getBoots() != null)
				{
					mcs.setBoots(items.getBoots());
				}
				if (items.getChestplate() != null)
				{
					mcs.setChestplate(items.getChestplate());
				}
				if (items.getHelmet() != null)
				{
					mcs.setHelmet(items.getHelmet());
				}
				if (items.getLeggings() != null)
				{
					mcs.setLeggings(items.getLeggings());
				}
				// every other item becomes bounty
				Iterator<ItemStack> ititems = items.iterator();
				while (ititems.hasNext())
				{
					is = ititems.next();
					// Written books and any stack equal to the held item are skipped, so a second
					// identical stack of the weapon is not added as bounty either; every other
					// stack is added with a chance of 100.
					boolean b = is == null || (is.getType() == Material.WRITTEN_BOOK | is.equals(p.getItemInHand()));
					if (!b)
					{
						mcs.addBounty(is, 100.0F);
					}
				}
				// effects
				Iterator<PotionEffect> itp = p.getActivePotionEffects().iterator();
				while (itp.hasNext())
				{
					PotionEffect pe = itp.next();
					// Only the effect type and amplifier are passed on; the player's remaining
					// duration is not.
					mcs.addEffect(pe.getType(), pe.getAmplifier());
				}
				try
				{
					// The setup file is written first and only then added to the config; an
					// exception in either step skips the success messages.
					mcs.save();
					Main.addSetupToConfig(mcs.getSetupName());
					p.sendMessage(ChatColor.GREEN + "Saved as \"" + name + "\" in /plugins/MegaCreeps");
				}
				catch (Exception e)
				{
					p.sendMessage(ChatColor.RED + "Could not save the setup file!");
					e.printStackTrace();
					return false;
				}
				// The level part is left out only when the book said level=-1.
				p.sendMessage(ChatColor.GREEN + "Successfully added " + name + " to the setups. Type=" + et.getName() + ", hp=" + hp + (level == -1 ? "" : ", level=" + level) + "!");
				return true;
			}
			else
			{
				p.sendMessage(ChatColor.RED + "A book was found, but its name is not \"setup\".");
				return false;
			}
		}
	}
	
	/** Requires an empty inventory, then equips the requested setup, puts its items and effects on the player
	 *  and gives a setup book. */
	public static boolean viewSetup(CommandSender sender, String[] args)
	{
		// Lowercased like in createSetup, so any spelling finds a setup saved by save.
		String name = args[1].toLowerCase();
		if (!(sender instanceof Player))
		{
			sender.sendMessage("Must be used ingame");
			return false;
		}
		else
		{
			Player p = (Player) sender;
			PlayerInventory pinv = p.getInventory();
			// b starts true only when all four armour slots are null, and the loop stops at the
			// first occupied inventory slot.
			boolean b = (pinv.getHelmet() == null & pinv.getChestplate() == null & pinv.getLeggings() == null & pinv.getBoots() == null);
			Iterator<ItemStack> it = pinv.iterator();
			while (it.hasNext() & b)
			{
				ItemStack is = it.next();
				if (is != null)
				{
					b = false;
				}
			}
			if (!b)
			{
				p.sendMessage(ChatColor.RED + "Your inventory is not empty!");
				return false;
			}
			MegaCreepSetup mcs = Main.getSetup(name);
			if (mcs != null)
			{
				p.setItemInHand(mcs.getWeapon());
				p.getInventory().setHelmet(mcs.getHelmet());
				p.getInventory().setChestplate(mcs.getChestplate());
				p.getInventory().setLeggings(mcs.getLeggings());
				p.getInventory().setBoots(mcs.getBoots());
				// Each bounty entry is wrapped in an ItemContainer; only its item is given to the
				// player.
				Iterator<ItemContainer> it2 = mcs.getBounty().iterator();
				while(it2.hasNext())
				{
					ItemStack bounty = it2.next().item();
					p.getInventory().addItem(bounty);
				}
				Iterator<PotionEffect> itp = mcs.getEffects().iterator();
				while (itp.hasNext())
				{
					p.addPotionEffect(itp.next());
				}
				//Book
				ItemStack is = new ItemStack(Material.BOOK_AND_QUILL);
				BookMeta meta = (BookMeta) is.getItemMeta();
				String s =
					"type=" + mcs.getEntityType().getName() + "\n" +
					"hp=" + mcs.getMaxHitpoints() + "\n" +
					"level=" + mcs.getCreatureRating();
				meta.setPages(s);
				is.setItemMeta(meta);
				p.getInventory().addItem(is);
				return true;
			}
			else
			{
				p.sendMessage(ChatColor.RED + "Could not find the setup called " + name + "! In case it exists, add it to the config for loading!");
				return false;
			}
		}
	}
	
	/**Lists all loaded setups, or the setups active for the world in args[1].*/
	public static boolean viewSetups(CommandSender sender, String[] args)
	{
		// Without a world name, every loaded setup is listed.
		if (args.length < 2)
		{
			sender.sendMessage("");
			sender.sendMessage(ChatColor.GREEN + "All available setups:");
			Iterator<String> it = Main.getAllSetups().iterator();
			while (it.hasNext())
			{
				sender.sendMessage(ChatColor.GRAY + it.next());
			}
			sender.sendMessage("");
			return true;
		}
		else
		{
			String name = args[1];
			// Main.getAllSetups returns null for a world that is not active, which is reported as
			// an error.
			List<String> l = Main.getAllSetups(name);
			if (l == null)
			{
				sender.sendMessage(ChatColor.RED + "MegaCreeps is not active for this world!");
				return false;
			}
			else
			{
				sender.sendMessage("");
				sender.sendMessage(ChatColor.GREEN + "Active setups for world " + name + ":");
				Iterator<String> it = l.iterator();
				while(it.hasNext())
				{
					sender.sendMessage(ChatColor.GRAY + it.next());
				}
				sender.sendMessage("");
				return true;
			}
		}
	}
	
	public static boolean addSetupToWorld(CommandSender sender, String[] args)
	{
		// Expects addsetup <setupname> <worldname>; the names are used as typed, not lowercased.
		if (args.length != 3)
		{
			 sender.sendMessage(ChatColor.RED + "Wrong usage of this command!");
			 return false;
		}
		else
		{
			//world active?
			if (Main.isActive(args[2]))
			{
				//setup loaded?
				MegaCreepSetup mcs = Main.getSetup(args[1]);
				// A setup counts as present if it is loaded or if its file exists, so an unloaded
				// setup can still be added.
				if (mcs != null || Main.setupFileExists(args[1]))
				{
					//Both exist, add!
					Main.addSetupToWorld(args[1], args[2]);
					sender.sendMessage(ChatColor.GREEN + "Added " + args[1] + " to world " + args[2] + ".");
					return true;
				}
				else
				{
					//Not loaded and no setup file => invalid
					sender.sendMessage(ChatColor.RED + "Could not find a setup called " + args[1] + "!");
					return false;
				}
			}
			else
			{
				//World not active
				sender.sendMessage(ChatColor.RED + "MegaCreeps is not active for that world! Add the world first!");
				return false;
			}
		}
	}
	
	/**
	 * Expects addlevel <level> <weight> <worldname>.
	 */
	public static boolean addLevelToWorld(CommandSender sender, String[] args)
	{
		if (args.length != 4)
		{
			sender.sendMessage(ChatColor.RED + "Wrong usage of this command!");
			return false;
		}
		// The world is checked before the numbers, so an inactive world is reported even when the
		// numbers are also bad.
		if (Main.isActive(args[3]))
		{
			int level = 0;
			int weight = 0;
			try
			{
				level = Integer.parseInt(args[1]);
				weight = Integer.parseInt(args[2]);
			}
			catch (Exception e)
			{
				sender.sendMessage(ChatColor.RED + "Could not read given arguments as numbers!");
				return false;
			}
			Main.addLevelToWorld(level, weight, args[3]);
			sender.sendMessage(ChatColor.GREEN + "Added level " + level + " to world " + args[3] + "with weight" + weight + ".");
			return true;
		}
		else
		{
			//World not active
			sender.sendMessage(ChatColor.RED + "MegaCreeps is not active for that world! Add the world first!");
			return false;
		}
	}
	
	/**
	 * Expects addworld <worldname>; the name is passed to Main.addWorld without checking that the
	 * server has such a world.
	 */
	public static boolean addWorld(CommandSender sender, String[] args)
	{
		if (args.length != 2)
		{
			sender.sendMessage(ChatColor.RED + "Wrong usage of this command!");
			return false;
		}
		else
		{
			Main.addWorld(args[1]);
			sender.sendMessage(ChatColor.GREEN + "Added a section for world" + args[1] + " to the config.");
			return true;
		}
	}
	
	/** Reloads the requested MegaCreepSetup. If it failed, it will not be reloaded. */
	public static boolean reloadSetup(CommandSender sender, String[] args)
	{
		// Any argument count other than 2 does nothing and sends no message.
		if (args.length == 2)
		{
			String name = args[1];
			MegaCreepSetup mcs = MegaCreepSetup.load(name);
			if (mcs == null)
			{
				// A failed load does not call Main.addSetup, so any copy already loaded under that
				// name stays in use.
				sender.sendMessage(ChatColor.RED + "The setup \"" + name + "\" could not be loaded! Check the console for errors.");
				return true;
			}
			Main.addSetup(name, mcs);
			sender.sendMessage(ChatColor.GREEN + "Successfully loaded the setup " + ChatColor.WHITE + name + ChatColor.GREEN + "!");
		}
		return true;
	}
	
	/**
	 * Reloads each setup name that Main reports as loaded.
	 */
	public static boolean reloadSetups(CommandSender sender)
	{
		Iterator<String> mobs = Main.getAllSetups().iterator();
		while(mobs.hasNext())
		{
			try
			{
				// The empty first element stands where the subcommand would be, so reloadSetup
				// sees two arguments with the name in args[1]; an exception from one setup is
				// printed and the loop goes on to the next.
				reloadSetup(sender, new String[]{"",mobs.next()});
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return true;
	}
	
	/** Reloads the plugin config. */
	public static boolean reload(CommandSender sender)
	{
		// Main.reload signals success with its return value; both outcomes return true.
		if (Main.reload())
		{
			sender.sendMessage(ChatColor.GREEN + "Reloaded the config.");
		}
		else
		{
			sender.sendMessage(ChatColor.RED + "Could not reload the config. More information in your console/server log.");
		}
		return true;
	}
	
	/**
	 * Prints the live mob count, the number of loaded setups and the names of the active worlds.
	 */
	public static boolean viewStatistics(CommandSender s)
	{
		s.sendMessage("");
		s.sendMessage(ChatColor.UNDERLINE + "Current statistic for MegaCreeps:");
		s.sendMessage("");
		s.sendMessage(ChatColor.GREEN + "Active mobs: " + Main.getMobAmount());
		s.sendMessage(ChatColor.GREEN + "Loaded setups: " + Main.getAllSetups().size());
		s.sendMessage(ChatColor.GREEN + "" + Main.getActiveWorlds().size() + " active world(s): " );
		Iterator<String> it = Main.getActiveWorlds().iterator();
		while (it.hasNext())
		{
			s.sendMessage(ChatColor.GRAY + it.next());
		}
		return true;
	}
	
	/**
	 * Returns false only for save, spawn or show without a setup name; every other path returns
	 * true, whatever the handler returned.
	 */
	public boolean anyCommand(CommandSender sender, String[] args)
	{
		if (args.length == 0)
		{
			viewStatistics(sender);
			if (sender.hasPermission("megacreeps.help"))
			{
				// A sender that is neither a Player nor the console, such as a command block, gets
				// the statistics but no help.
				if (sender instanceof Player)
				{
					displayPlayerHelp(sender);
				}
				else
				{
					if (sender instanceof ConsoleCommandSender)
					{
						displayConsoleHelp(sender);
					}
				}
			}
			else
			{
				sender.sendMessage(ChatColor.GRAY + "You dont have permission to see /mc help.");
			}
		}
		else
		{
			// The permission node is built from the raw first argument, so a subcommand unknown to
			// the switch gets the permission message unless the sender holds that node; a sender
			// who holds it matches no case and gets no reply.
			if (sender.hasPermission("megacreeps." + args[0]))
			{
				switch (args[0])
				{
					case "save":
						// onCommand returns this false, so the usage text is shown.
						if (args.length < 2)
						{
							return false;
						}
						else
						{
							createSetup(sender, args);
						}
						break;
					case "spawn":
						if (args.length < 2)
						{
							return false;
						}
						else
						{
							createMegaCreep(sender, args);
						}
						break;
					case "show":
						if (args.length < 2)
						{
							return false;
						}
						else
						{
							viewSetup(sender, args);
						}
						break;
					case "list":
						viewSetups(sender, args);
						break;
					case "addworld":
						  addWorld(sender, args);
						break;
					case "addsetup":
						addSetupToWorld(sender, args);
						break;
					case "addlevel":
						addLevelToWorld(sender, args);
						break;
					case "reloadsetup":
						reloadSetup(sender, args);
						break;
					case "reloadsetups":
						reloadSetups(sender);
						break;
					case "reload":
						reload(sender);
						break;
				}
			}
			else
			{
				sender.sendMessage(ChatColor.GRAY + "You dont have permission to use /mc " + args[0] + " or the command is unknown." );
			}
		}
		return true;
	}
	
	/**
	 * A null sender returns true without running anything.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
	{
		if (sender != null)
		{
			// False, for save, spawn or show without a name, makes Bukkit print the command's usage
			// line. Every other message comes from the handlers themselves.
			return anyCommand(sender, args);
		}
		return true;
	}
}
