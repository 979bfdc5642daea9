package org.bukkit.configuration;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** Stand-in for the Bukkit API: a tree of values, addressed by dotted paths such as "a.b.c". */
public class ConfigurationSection {
    protected final Map<String, Object> map;

    public ConfigurationSection(Map<String, Object> map) {
        this.map = map;
    }

    private Object get(String path) {
        Object value = map;
        for (String key : path.split("\\.")) {
            value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
        }
        return value;
    }

    /** Sets the value at the path, creating sections on the way; null removes the key and all below it. */
    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        String[] keys = path.split("\\.");
        Map<String, Object> section = map;
        for (int i = 0; i < keys.length - 1; i++) {
            Object child = section.get(keys[i]);
            if (!(child instanceof Map)) {
                if (value == null) {
                    return;
                }
                child = new LinkedHashMap<String, Object>();
                section.put(keys[i], child);
            }
            section = (Map<String, Object>) child;
        }
        if (value == null) {
            section.remove(keys[keys.length - 1]);
        } else {
            section.put(keys[keys.length - 1], value);
        }
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public double getDouble(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).doubleValue() : 0;
    }

    @SuppressWarnings("unchecked")
    public ConfigurationSection getConfigurationSection(String path) {
        Object value = get(path);
        return value instanceof Map ? new ConfigurationSection((Map<String, Object>) value) : null;
    }

    /** The keys of this section itself; only deep == false is served. */
    public Set<String> getKeys(boolean deep) {
        return map.keySet();
    }
}
