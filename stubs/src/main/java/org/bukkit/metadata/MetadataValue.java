// Stand-in for the Bukkit API: a value a plugin attaches to an entity.
package org.bukkit.metadata;

import org.bukkit.plugin.java.JavaPlugin;

public class MetadataValue {
	private final JavaPlugin owner;
	private final Object value;

	protected MetadataValue(JavaPlugin owner, Object value) {
		this.owner = owner;
		this.value = value;
	}

	public JavaPlugin getOwningPlugin() {
		return owner;
	}

	/**
	 * A null value gives "null" here; Bukkit gives an empty string.
	 */
	public String asString() {
		return String.valueOf(value);
	}
}
