// Stand-in for the Bukkit API.
package org.bukkit.configuration.file;

import java.util.Map;

public class FileConfiguration {
    private final Object values;

    public FileConfiguration (final Object values) {
        this.values = values;
    }

    private Object get (final String path) {
        Object value = this.values;
        for (final String key : path.split("\\.")) {
            value = value instanceof final Map<?, ?> map ? map.get(key) : null;
        }
        return value;
    }

    public String getString (final String path, final String def) {
        // A non-string value gives def here, whereas Bukkit returns its toString().
        return this.get(path) instanceof final String value ? value : def;
    }

    public boolean getBoolean (final String path, final boolean def) {
        return this.get(path) instanceof final Boolean value ? value : def;
    }
}
