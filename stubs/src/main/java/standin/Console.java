// Stand-in for a Bukkit server's console: loads the plugin jars named on the command line, enables them, then
// reads verbs from standard input until "stop" or the end of input, and disables the plugins.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Map;
import java.util.TreeMap;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.BlockCommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.CreatureSpawnEvent.SpawnReason;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Console {
	private static final Map<String, String> USAGE = new TreeMap<String, String>(Map.ofEntries(
		Map.entry("/", "/COMMAND ARGS... (typed by the console)"),
		Map.entry("player", "player NAME WORLD X Y Z [op]"),
		Map.entry("as", "as NAME /COMMAND ARGS..."),
		Map.entry("block", "block WORLD X Y Z /COMMAND ARGS..."),
		Map.entry("give", "give NAME MATERIAL [AMOUNT]"),
		Map.entry("hold", "hold NAME MATERIAL"),
		Map.entry("wear", "wear NAME helmet|chestplate|leggings|boots MATERIAL"),
		Map.entry("book", "book NAME TITLE LINE|LINE|..."),
		Map.entry("effect", "effect TARGET TYPE AMPLIFIER"),
		Map.entry("clear", "clear NAME"),
		Map.entry("spawn", "spawn TYPE WORLD X Y Z [REASON]"),
		Map.entry("attack", "attack ATTACKER TARGET DAMAGE"),
		Map.entry("shoot", "shoot SHOOTER TARGET DAMAGE"),
		Map.entry("damage", "damage TARGET DAMAGE CAUSE"),
		Map.entry("tick", "tick [N]"),
		Map.entry("chunk", "chunk WORLD X Z"),
		Map.entry("entities", "entities"),
		Map.entry("stop", "stop")));

	private final Server server;
	private final ConsoleCommandSender console = new ConsoleCommandSender();

	public Console(Server server) {
		this.server = server;
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."));
		ClassLoader loader = Console.class.getClassLoader();
		for (String jar : args) {
			// each jar sees the classes of the jars before it
			server.loadPlugin(loader = new URLClassLoader(new URL[] { new File(jar).toURI().toURL() }, loader));
		}
		Console console = new Console(server);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null && console.handle(line)) {
		}
		server.disablePlugins();
	}

	/** Carries out one line; false for "stop". */
	public boolean handle(String line) {
		String[] w = line.trim().split(" +");
		// Only a line that starts with "/" reaches the plugins' commands, while a real server
		// console takes a command with no slash; here a bare first word is one of this console's
		// own verbs, such as spawn or tick.
		String verb = w[0].startsWith("/") ? "/" : w[0];
		if (w[0].isEmpty()) {
			return true;
		}
		try {
			switch (verb) {
			case "/": server.dispatchCommand(console, line.trim().substring(1)); break;
			case "player": server.join(w[1], at(w[2], w[3], w[4], w[5]), w.length > 6 && w[6].equals("op")); break;
			case "as": server.dispatchCommand(player(w[1]), rest(line, 2).substring(1)); break;
			case "block": {
				Location l = at(w[1], w[2], w[3], w[4]);
				Block b = l.getWorld().getBlockAt(l.getBlockX(), l.getBlockY(), l.getBlockZ());
				b.setType(Material.COMMAND);
				server.dispatchCommand(new BlockCommandSender(b), rest(line, 5).substring(1));
				break;
			}
			case "give": player(w[1]).getInventory().addItem(new ItemStack(material(w[2]), w.length > 3 ? Integer.parseInt(w[3]) : 1, (short) 0)); break;
			case "hold": player(w[1]).setItemInHand(new ItemStack(material(w[2]))); break;
			case "wear": wear(player(w[1]).getInventory(), w[2], new ItemStack(material(w[3]))); break;
			case "book": {
				ItemStack is = new ItemStack(Material.WRITTEN_BOOK);
				BookMeta meta = (BookMeta) is.getItemMeta();
				meta.setTitle(w[2]);
				meta.setPages(rest(line, 3).replace("|", "\n"));
				is.setItemMeta(meta);
				player(w[1]).getInventory().addItem(is);
				break;
			}
			case "effect": living(w[1]).addPotionEffect(new PotionEffect(PotionEffectType.valueOf(w[2]), 1200, Integer.parseInt(w[3]))); break;
			case "clear": {
				Player p = player(w[1]);
				p.getInventory().clear();
				for (PotionEffect e : p.getActivePotionEffects()) {
					p.removePotionEffect(e.getType());
				}
				break;
			}
			case "spawn": {
				Location l = at(w[2], w[3], w[4], w[5]);
				Entity e = l.getWorld().spawn(l, EntityType.valueOf(w[1]), w.length > 6 ? SpawnReason.valueOf(w[6]) : SpawnReason.NATURAL);
				System.out.println(e.isValid() ? "Spawned " + e.label() : "The spawn of " + e.label() + " was cancelled");
				break;
			}
			case "attack": server.attack(server.getEntity(w[1]), server.getEntity(w[2]), Double.parseDouble(w[3])); break;
			case "shoot": server.shoot(living(w[1]), server.getEntity(w[2]), Double.parseDouble(w[3])); break;
			case "damage": server.damage(server.getEntity(w[1]), null, Double.parseDouble(w[2]), DamageCause.valueOf(w[3])); break;
			case "tick":
				for (int i = w.length > 1 ? Integer.parseInt(w[1]) : 1; i > 0; i--) {
					server.tick();
				}
				break;
			case "chunk": server.loadChunk(world(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3])); break;
			case "entities":
				for (World world : server.getWorlds()) {
					for (Entity e : world.getEntities()) {
						System.out.println(ChatColor.stripColor(e.toString()).replace("\n", "|"));
					}
				}
				break;
			case "stop": return false;
			default: throw new IllegalArgumentException("unknown verb " + w[0] + "; the verbs: " + USAGE.keySet());
			}
		} catch (RuntimeException e) {
			System.out.println("usage: " + USAGE.getOrDefault(verb, "VERB ARGS...") + " (" + e.getMessage() + ")");
		}
		return true;
	}

	private static String rest(String line, int words) {
		return line.trim().split(" +", words + 1)[words];
	}

	private World world(String name) {
		World w = server.getWorld(name);
		if (w == null) {
			throw new IllegalArgumentException("no world " + name);
		}
		return w;
	}

	private Location at(String world, String x, String y, String z) {
		return new Location(world(world), Double.parseDouble(x), Double.parseDouble(y), Double.parseDouble(z));
	}

	private Player player(String name) {
		Player p = server.getPlayer(name);
		if (p == null) {
			throw new IllegalArgumentException("no player " + name);
		}
		return p;
	}

	private LivingEntity living(String target) {
		return (LivingEntity) server.getEntity(target);
	}

	private static Material material(String name) {
		return Material.valueOf(name);
	}

	private static void wear(PlayerInventory inv, String slot, ItemStack is) {
		switch (slot) {
		case "helmet": inv.setHelmet(is); break;
		case "chestplate": inv.setChestplate(is); break;
		case "leggings": inv.setLeggings(is); break;
		case "boots": inv.setBoots(is); break;
		default: throw new IllegalArgumentException("no slot " + slot);
		}
	}
}
