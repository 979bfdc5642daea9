/*
 * Writes the plugin's message texts to a YAML file under the plugins folder and reads them back
 * one at a time. createConfigFile makes the folder and file if they are absent, then stores the
 * prefix, no-permission and non-player messages under the EasyWarps section. Each getter reloads
 * the whole file on every call.
 */
package de.fenlanor.utils;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class Config {
    public static void createConfigFile() {
        // The path is relative, so it resolves against the server's working directory.
        File file = new File("plugins//EasyWarps//config.yml");

        if (!file.exists()) {
            // On the first start the plugin folder does not exist yet either.
            file.getParentFile().mkdirs();
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);

        // Keys become nested paths such as EasyWarps.prefix.
        String pfad = "EasyWarps" + ".";

        // set replaces any existing value, so every call resets these three texts to the defaults.
        cfg.set(pfad + "prefix", "§7[§6Warp§7] ");
        cfg.set(pfad + "nopermissions", "§7[§6Warp§7] §cDazu bist du nicht berechtigt!");
        cfg.set(pfad + "noplayer", "§7[§6Warp§7] §cDazu musst du ein Spieler sein!");

        try {
            cfg.save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static boolean isConfigFile() {
        File file = new File("plugins//EasyWarps//config.yml");

        if (!file.exists()) {
            return false;
        }
        return true;
    }

    public static String getPrefix() {
        File file = new File("plugins//EasyWarps//config.yml");

        // getString returns null when the key is absent, for example before createConfigFile has
        // run.
        FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);

        String pfad = "EasyWarps" + ".";

        return cfg.getString(pfad + "prefix");
    }

    public static String getNoPermissions() {
        File file = new File("plugins//EasyWarps//config.yml");

        FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);

        String pfad = "EasyWarps" + ".";

        return cfg.getString(pfad + "nopermissions");
    }

    public static String getNoPlayer() {
        File file = new File("plugins//EasyWarps//config.yml");

        FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);

        String pfad = "EasyWarps" + ".";

        return cfg.getString(pfad + "noplayer");
    }
}
