/*
 * Standalone entry point that builds a default plugin configuration in memory with Bukkit's
 * YamlConfiguration and writes it to config.yml in one save call. It fills a general section
 * first, then a per-world section keyed by the world name "world".
 */
import java.io.File;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;

public class ConfigSaver {

	
	public static void main(String[] args) {
		
		// The parent directory is a fixed absolute path, so the output location does not depend on
		// the working directory.
		File configFile = new File("C:\\Users\\devuser\\Desktop\\Workspace MC\\MegaCreeps","config.yml");
		
		YamlConfiguration config = new YamlConfiguration();
		
		// Dotted keys create nested YAML sections, so this becomes showAnyCustomNames under
		// general.
		config.set("general.showAnyCustomNames", true);
		List<String> activeWorlds = new LinkedList<String>();
		activeWorlds.add("world");
		config.set("general.activeworlds", activeWorlds);
		List<String> additionalTypes = new LinkedList<String>();
		additionalTypes.add("armoredskeleton");
		config.set("general.additionalTypes", additionalTypes);
		
		
		config.set("worlds.world.replaceNormalMobs", true);
		config.set("worlds.world.replacePluginMobs", false);
		config.set("worlds.world.replaceSpawnerMobs", false);
		config.set("worlds.world.replaceReinforcementMobs", false);
		config.set("worlds.world.clearStandardDrops", false);
		config.set("worlds.world.showCustomNames", false);
		config.set("worlds.world.removeNonreplaceableMobs", false);
		
		// The three level weights are 60, 30 and 10, which add up to 100.
		config.set("worlds.world.chance.level1", 60);
		config.set("worlds.world.chance.level2", 30);
		config.set("worlds.world.chance.level3", 10);
		
		// Eighteen type names are listed; the first also appears in general.additionalTypes above.
		List<String> usedTypes = new LinkedList<String>();
		
		usedTypes.add("armoredskeleton");
		usedTypes.add("bitingspider");
		usedTypes.add("classiccreeper");
		usedTypes.add("speedcreeper");
		usedTypes.add("endercreeper");
		usedTypes.add("thundercreeper");
		usedTypes.add("classicskeleton");
		usedTypes.add("classicspider");
		usedTypes.add("classiczombie");
		usedTypes.add("evilspider");
		usedTypes.add("fatzombie");
		usedTypes.add("fireskeleton");
		usedTypes.add("healzombie");
		usedTypes.add("powerskeleton");
		usedTypes.add("speedyspider");
		usedTypes.add("tankzombie");
		usedTypes.add("classicenderman");
		usedTypes.add("confusionman");
		
		config.set("worlds.world.usedTypes", usedTypes);
		
		// An I/O failure is only printed, and main then returns normally.
		try {
			config.save(configFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
