// Stand-in for the Bukkit API: what shoots a projectile, a living entity or a block such as a dispenser.
package org.bukkit.projectiles;

public interface ProjectileSource {
}
