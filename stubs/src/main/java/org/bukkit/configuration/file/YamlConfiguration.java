// Stand-in for the Bukkit API: a configuration read from and written to a YAML file through SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
	@Override
	public void save(File file) throws IOException {
		if (file.getAbsoluteFile().getParentFile() != null) {
			file.getAbsoluteFile().getParentFile().mkdirs();
		}
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer w = new FileWriter(file)) {
			new Yaml(options).dump(root, w);
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	public void load(File file) throws IOException {
		try (Reader r = new FileReader(file)) {
			Object o = new Yaml().load(r);
			// A top level that is not a map gives an empty configuration here, while Bukkit throws
			// InvalidConfigurationException.
			root = o instanceof Map ? (Map<String, Object>) o : new LinkedHashMap<String, Object>();
		}
	}
}
