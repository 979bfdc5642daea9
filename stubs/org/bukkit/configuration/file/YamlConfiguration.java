package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/** Stand-in for the Bukkit API: a configuration read from and written to a YAML file. */
public class YamlConfiguration extends FileConfiguration {
    private YamlConfiguration(Map<String, Object> map) {
        super(map);
    }

    /** A missing, empty or unreadable file gives an empty configuration. */
    public static YamlConfiguration loadConfiguration(File file) {
        Map<String, Object> map = null;
        try {
            map = new Yaml().load(Files.readString(file.toPath(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            // Treated as empty, as a missing file is.
        }
        return new YamlConfiguration(map == null ? new LinkedHashMap<>() : map);
    }

    @Override
    public void save(File file) throws IOException {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        Files.writeString(file.toPath(), new Yaml(options).dump(map), StandardCharsets.UTF_8);
    }
}
