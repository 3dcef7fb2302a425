// Stand-in for the Bukkit API: a configuration of nested sections under dotted paths.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class FileConfiguration {
	protected Map<String, Object> root = new LinkedHashMap<String, Object>();

	public abstract void save(File file) throws IOException;

	public abstract void load(File file) throws IOException;

	@SuppressWarnings("unchecked")
	public Object get(String path) {
		Object o = root;
		for (String key : path.split("\\.")) {
			if (!(o instanceof Map)) {
				return null;
			}
			o = ((Map<String, Object>) o).get(key);
		}
		// A nested section comes back here as the raw Map, where Bukkit gives a
		// ConfigurationSection.
		return o;
	}

	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		String[] keys = path.split("\\.");
		Map<String, Object> section = root;
		for (int i = 0; i < keys.length - 1; i++) {
			Object o = section.get(keys[i]);
			if (!(o instanceof Map)) {
				o = new LinkedHashMap<String, Object>();
				section.put(keys[i], o);
			}
			section = (Map<String, Object>) o;
		}
		if (value == null) {
			section.remove(keys[keys.length - 1]);
		} else {
			section.put(keys[keys.length - 1], value);
		}
	}

	public boolean contains(String path) {
		return get(path) != null;
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	public int getInt(String path) {
		Object o = get(path);
		return o instanceof Number ? ((Number) o).intValue() : 0;
	}

	public List<String> getStringList(String path) {
		List<String> l = new ArrayList<String>();
		Object o = get(path);
		if (o instanceof List) {
			for (Object e : (List<?>) o) {
				// Every element is turned into text here, maps and nulls included, while Bukkit
				// keeps only strings and primitive wrappers and skips the rest.
				l.add(String.valueOf(e));
			}
		}
		return l;
	}
}
