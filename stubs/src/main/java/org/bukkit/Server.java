// Stand-in for a Bukkit server: its worlds and players, the plugins it loads, event and command dispatch, the
// scheduler by ticks, and the host actions (spawn, damage, death, chunk load, tick) that the plugin listens to.
// getPluginManager() and getScheduler() answer the server itself, which does their work.
package org.bukkit;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.world.ChunkLoadEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final File folder;
	private final Map<String, World> worlds = new LinkedHashMap<String, World>();
	private final Map<String, Player> players = new LinkedHashMap<String, Player>();
	private final List<JavaPlugin> plugins = new ArrayList<JavaPlugin>();
	private final List<Object[]> handlers = new ArrayList<Object[]>();
	private final TreeMap<Long, List<Runnable>> tasks = new TreeMap<Long, List<Runnable>>();
	private long currentTick;

	/** A server in this folder, with the worlds world, world_nether and world_the_end. */
	public Server(File folder) {
		this.folder = folder;
		for (String name : new String[] { "world", "world_nether", "world_the_end" }) {
			worlds.put(name, new World(this, name));
		}
	}

	public File getFolder() {
		return folder;
	}

	public World getWorld(String name) {
		return worlds.get(name);
	}

	public List<World> getWorlds() {
		return new ArrayList<World>(worlds.values());
	}

	public Player getPlayer(String name) {
		return players.get(name);
	}

	public Server getPluginManager() {
		return this;
	}

	public Server getScheduler() {
		return this;
	}

	/** Loads the plugin whose plugin.yml the class loader holds, and enables it. */
	@SuppressWarnings("unchecked")
	public JavaPlugin loadPlugin(ClassLoader loader) throws Exception {
		Map<String, Object> description;
		try (InputStream in = resource(loader, "plugin.yml")) {
			description = new Yaml().load(in);
		}
		String name = (String) description.get("name");
		System.out.println("[Server] Enabling " + name + " v" + description.get("version"));
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main"), true, loader).getDeclaredConstructor().newInstance();
		Map<String, Object> commands = (Map<String, Object>) description.getOrDefault("commands", Map.of());
		plugin.init(this, name, commands);
		plugins.add(plugin);
		plugin.onEnable();
		return plugin;
	}

	/** The resource in the loader's own jar, not one that a parent loader holds. */
	public static InputStream resource(ClassLoader loader, String name) throws IOException {
		URL url = loader instanceof URLClassLoader u ? u.findResource(name) : loader.getResource(name);
		return url == null ? null : url.openStream();
	}

	public void disablePlugins() {
		for (JavaPlugin p : plugins) {
			System.out.println("[Server] Disabling " + p.getName());
			p.onDisable();
		}
		plugins.clear();
	}

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		for (Method m : listener.getClass().getMethods()) {
			EventHandler h = m.getAnnotation(EventHandler.class);
			if (h != null && m.getParameterCount() == 1 && Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
				handlers.add(new Object[] { listener, m, h });
			}
		}
		handlers.sort(Comparator.comparing(o -> ((EventHandler) o[2]).priority()));
	}

	/** Hands the event to every handler whose parameter takes it, LOWEST priority first. */
	public void callEvent(Event event) {
		for (Object[] h : new ArrayList<Object[]>(handlers)) {
			Method m = (Method) h[1];
			if (m.getParameterTypes()[0].isInstance(event) && !(((EventHandler) h[2]).ignoreCancelled() && event.isCancelled())) {
				try {
					m.invoke(h[0], event);
				} catch (InvocationTargetException | IllegalAccessException e) {
					System.out.println("[Server] Could not pass " + event.getClass().getSimpleName() + " to " + m.getName() + ":");
					(e.getCause() != null ? e.getCause() : e).printStackTrace(System.out);
				}
			}
		}
	}

	/** Runs a command line such as "mc list world" for the sender. */
	public boolean dispatchCommand(CommandSender sender, String line) {
		String[] words = line.trim().split(" +");
		for (JavaPlugin p : plugins) {
			// Aliases and the command's permission from plugin.yml are not checked here; Bukkit
			// honours both.
			Command c = p.getCommand(words[0].toLowerCase());
			if (c != null && c.getExecutor() != null) {
				try {
					if (c.getExecutor().onCommand(sender, c, words[0], Arrays.copyOfRange(words, 1, words.length))) {
						return true;
					}
					// Bukkit sends the usage only when it is not empty, one line at a time.
					sender.sendMessage(c.getUsage().replace("<command>", words[0]));
					return false;
				} catch (RuntimeException e) {
					sender.sendMessage("An internal error occurred while attempting to perform this command");
					e.printStackTrace(System.out);
					return false;
				}
			}
		}
		sender.sendMessage("Unknown command.");
		return false;
	}

	public void runTask(JavaPlugin plugin, Runnable task) {
		runTaskLaterAsynchronously(plugin, task, 1);
	}

	/** Runs the task on the ticking thread, delay ticks from now (at least one). */
	public void runTaskLaterAsynchronously(JavaPlugin plugin, Runnable task, long delay) {
		tasks.computeIfAbsent(currentTick + Math.max(1, delay), k -> new ArrayList<Runnable>()).add(task);
	}

	/** One tick: runs the tasks that are due. */
	public void tick() {
		currentTick++;
		List<Runnable> due = tasks.remove(currentTick);
		for (Runnable r : due == null ? new ArrayList<Runnable>() : due) {
			try {
				r.run();
			} catch (RuntimeException e) {
				e.printStackTrace(System.out);
			}
		}
	}

	/** A player joins the world at that place, or moves there. */
	public Player join(String name, Location l, boolean op) {
		Player p = players.get(name);
		if (p == null) {
			p = new Player(name, l, op);
			players.put(name, p);
			l.getWorld().addEntity(p);
		} else {
			p.getWorld().removeEntity(p);
			p.teleport(l);
			l.getWorld().addEntity(p);
		}
		return p;
	}

	/** A player by name, or an entity by id. */
	public Entity getEntity(String target) {
		if (players.containsKey(target)) {
			return players.get(target);
		}
		for (World w : worlds.values()) {
			for (Entity e : w.getEntities()) {
				if (String.valueOf(e.getEntityId()).equals(target)) {
					return e;
				}
			}
		}
		throw new IllegalArgumentException("no entity or player " + target);
	}

	public void attack(Entity attacker, Entity target, double damage) {
		damage(target, attacker, damage, DamageCause.ENTITY_ATTACK);
	}

	/** The shooter's arrow hits the target. */
	public void shoot(LivingEntity shooter, Entity target, double damage) {
		Projectile arrow = (Projectile) shooter.getWorld().spawnEntity(shooter.getLocation(), EntityType.ARROW);
		arrow.setShooter(shooter);
		damage(target, arrow, damage, DamageCause.PROJECTILE);
		arrow.remove();
	}

	/** Fires the damage event; after the listeners, health falls by its damage, and at 0 the mob dies. */
	public void damage(Entity target, Entity damager, double damage, DamageCause cause) {
		if (!target.isValid() || target instanceof LivingEntity && ((LivingEntity) target).getHealth() <= 0) {
			return;
		}
		EntityDamageEvent event = damager == null ? new EntityDamageEvent(target, cause, damage)
			: new EntityDamageByEntityEvent(damager, target, cause, damage);
		callEvent(event);
		if (event.isCancelled() || !(target instanceof LivingEntity) || !target.isValid()) {
			return;
		}
		LivingEntity le = (LivingEntity) target;
		le.setLastDamageCause(event);
		Object source = damager instanceof Projectile ? ((Projectile) damager).getShooter() : damager;
		if (source instanceof Player) {
			le.setKiller((Player) source);
		}
		le.setHealth(Math.max(0, le.getHealth() - event.getDamage()));
		System.out.println(le.label() + " takes " + event.getDamage() + " damage (" + cause + "), health " + le.getHealth());
		if (le.getHealth() <= 0) {
			die(le);
		}
	}

	/** A mob dies with one arrow and 5 xp as its standard drops, and is removed; a player respawns. */
	private void die(LivingEntity le) {
		// Bukkit fires a PlayerDeathEvent for a dying player; this restores its health at once and
		// fires no event.
		if (le instanceof Player) {
			System.out.println(le.label() + " died and respawns");
			le.setHealth(le.getMaxHealth());
			return;
		}
		EntityDeathEvent event = new EntityDeathEvent(le, new ArrayList<ItemStack>(List.of(new ItemStack(Material.ARROW))), 5);
		callEvent(event);
		System.out.println(le.label() + " died, drops " + event.getDrops() + ", xp " + event.getDroppedExp());
		le.remove();
	}

	/** Loads the chunk that holds the block at x, z. */
	public void loadChunk(World world, int x, int z) {
		callEvent(new ChunkLoadEvent(world.getChunkAt(x >> 4, z >> 4)));
	}
}
