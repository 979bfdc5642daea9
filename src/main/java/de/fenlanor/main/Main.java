/*
 * Plugin entry point that owns the shared warp storage and handles the warp commands. The static
 * cfg is loaded from plugins/EasyWarps/warps.yml when the class loads. Both the commands here and
 * EventSign read warps from it under warps.<lowercased name>., with world, x, y, z, yaw and pitch
 * keys. onEnable registers the three listeners and replaces the message strings with values from
 * Config. onCommand dispatches on the command name to set, use, list or delete warps, or to show
 * help.
 */
package de.fenlanor.main;

import de.fenlanor.listeners.EventChangeWorld;
import de.fenlanor.listeners.EventJoin;
import de.fenlanor.listeners.EventSign;
import de.fenlanor.utils.Config;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

    /**
     * Defaults that hold until onEnable overwrites them from Config; noperm and noplayer are built
     * from the default prefix at class load.
     */
    public static String prefix = "§7[§6Warp§7] ";
    public static String noperm = prefix + "§cDazu bist du nicht berechtigt!";
    public static String noplayer = prefix + "§cDazu musst du ein Spieler sein!";

    /**
     * Filled on join and emptied on quit by EventJoin.
     */
    public static ArrayList<Player> players = new ArrayList<>();

    public static File file = new File("plugins/EasyWarps", "warps.yml");
    /**
     * Loaded once at class load; later edits happen in memory and reach disk only through the
     * cfg.save calls in onCommand.
     */
    public static FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);

    @Override
    public void onEnable() {
        super.onEnable();
        // Runs before the Config getters, so the config file has already been created, if
        // Config.isConfigFile reported none, by the time its values are read.
        register();

        prefix = Config.getPrefix();
        noperm = Config.getNoPermissions();
        noplayer = Config.getNoPlayer();

        Bukkit.getConsoleSender().sendMessage(prefix + "§aPlugin aktiviert!");
    }

    @Override
    public void onDisable() {
        super.onDisable();
        Bukkit.getConsoleSender().sendMessage(prefix + "§cPlugin deaktiviert!");
    }

    private void register() {
        if (!Config.isConfigFile()) {
            Config.createConfigFile();
        }

        // Registering the listeners here wires join, sign and world-change events into the shared
        // static state above.
        getServer().getPluginManager().registerEvents(new EventJoin(), this);
        getServer().getPluginManager().registerEvents(new EventSign(), this);
        getServer().getPluginManager().registerEvents(new EventChangeWorld(), this);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // p stays null for console and other non-player senders. The player-only commands check
        // it, while delWarp, warpList and easyWarps use sender and so also work from the console.
        Player p = null;
        if (sender instanceof Player) {
            p = (Player) sender;
        }

        // Command names are compared case-insensitively, so setwarp and setWarp both reach this
        // branch.
        if (command.getName().equalsIgnoreCase("setWarp")) {
            if (p != null) {
                if (p.hasPermission("easywarps.setwarp")) {
                    if (args.length == 1) {
                        // "List" is reserved for /warp List
                        if (!args[0].equalsIgnoreCase("List")) {
                            Location loc = p.getLocation();

                            // Example: /setWarp Spawn writes warps.spawn.world, warps.spawn.x and
                            // so on, so any casing of the name meets the same keys later.
                            String path = "warps." + args[0].toLowerCase() + ".";

                            cfg.set(path + "world", loc.getWorld().getName());

                            cfg.set(path + "x", loc.getX());
                            cfg.set(path + "y", loc.getY());
                            cfg.set(path + "z", loc.getZ());

                            // Yaw and pitch are floats here; /warp and EventSign read them back
                            // with getDouble and cast them to float.
                            cfg.set(path + "yaw", loc.getYaw());
                            cfg.set(path + "pitch", loc.getPitch());

                            try {
                                // Saved at once so the file follows every change. If saving fails,
                                // the warp stays in memory only and the player is told.
                                cfg.save(file);
                                p.sendMessage(prefix + "§aDer Warp §6" + args[0].toLowerCase() + " §awurde erfolgreich erstellt.");
                            } catch (IOException e) {
                                e.printStackTrace();
                                p.sendMessage(prefix + "§cDer Warp §6" + args[0].toLowerCase() + " §ckonnte nicht gespeichert werden!");
                            }
                        }
                    } else {
                        p.sendMessage(prefix + "§cBitte benutze /setWarp <Warpname>");
                    }
                } else {
                    p.sendMessage(noperm);
                }
            } else {
                sender.sendMessage(noplayer);
            }
        } else if (command.getName().equalsIgnoreCase("warp")) {
            if (p != null) {
                if (p.hasPermission("easywarps.warp")) {
                    if (args.length == 1) {
                        // List, in any case, prints the stored names instead of teleporting, which
                        // is why /setWarp skips that name.
                        if (args[0].equalsIgnoreCase("List")) {
                            String string = prefix + "§aWarps: §6";
                            if (cfg.getConfigurationSection("warps") != null) {
                                // getKeys(false) returns only the direct children of warps, which
                                // are the warp names, not their coordinate keys. Each name is
                                // followed by a separator, so two warps a and b give a list that
                                // ends with b and a trailing separator.
                                for (String warp : cfg.getConfigurationSection("warps").getKeys(false)) {
                                    string = string + warp + "§7, §6";
                                }
                            }

                            sender.sendMessage(string);

                            return true;
                        } else {
                            String path = "warps." + args[0].toLowerCase() + ".";

                            // A missing world entry is taken to mean the warp does not exist. An
                            // entry naming a world that is not loaded gets its own message.
                            if (cfg.getString(path + "world") != null) {
                                World world = Bukkit.getWorld(cfg.getString(path + "world"));
                                if (world == null) {
                                    p.sendMessage(prefix + "§cDer Warp liegt in einer unbekannten Welt.");
                                    return true;
                                }
                                double x = cfg.getDouble(path + "x");
                                double y = cfg.getDouble(path + "y");
                                double z = cfg.getDouble(path + "z");

                                double yaw = cfg.getDouble(path + "yaw");
                                double pitch = cfg.getDouble(path + "pitch");

                                // Coordinates missing from the file read as 0.0 through
                                // getDouble's default.
                                Location loc = new Location(world, x, y, z, (float) yaw, (float) pitch);

                                p.teleport(loc);

                                p.sendMessage(prefix + "§aDu wurdest zum Warp §6" + args[0].toLowerCase() + " §ateleportiert.");
                            } else {
                                p.sendMessage(prefix + "§cDer Warp §6" + args[0].toLowerCase() + " §cexistiert nicht!");
                            }
                        }
                    } else {
                        p.sendMessage(prefix + "§cBitte benutze /warp <Warpname/List>");
                    }
                } else {
                    p.sendMessage(noperm);
                }
            } else {
                sender.sendMessage(noplayer);
            }
        } else if (command.getName().equalsIgnoreCase("delWarp")) {
            if (sender.hasPermission("easywarps.delwarp")) {
                if (args.length == 1) {
                    // Setting the warp's section to null removes it along with all its keys, and
                    // the file is saved right away, as in /setWarp.
                    cfg.set("warps." + args[0].toLowerCase(), null);
                    try {
                        cfg.save(file);
                        sender.sendMessage(prefix + "§aDer Warp §6" + args[0].toLowerCase() + " §awurde erfolgreich gelöscht.");
                    } catch (IOException e) {
                        e.printStackTrace();
                        sender.sendMessage(prefix + "§cDer Warp §6" + args[0].toLowerCase() + " §ckonnte nicht gelöscht werden!");
                    }
                } else {
                    sender.sendMessage(prefix + "§cBitte benutze /delWarp <Warpname>");
                }
            } else {
                sender.sendMessage(noperm);
            }
        } else if (command.getName().equalsIgnoreCase("warpList")) {
            if (sender.hasPermission("easywarps.warpList")) {
                String string = prefix + "§aWarps: §6";
                if (cfg.getConfigurationSection("warps") != null) {
                    for (String warp : cfg.getConfigurationSection("warps").getKeys(false)) {
                        string = string + warp + "§7, §6";
                    }
                }

                sender.sendMessage(string);

                return true;
            } else {
                sender.sendMessage(noperm);
            }
        } else if (command.getName().equalsIgnoreCase("easyWarps")) {
            // Without easywarps.help, the command sends no reply at all.
            if (sender.hasPermission("easywarps.help")) {
                sender.sendMessage(prefix + "§6~~~EasyWarps~~~");
                sender.sendMessage(prefix + "§7- /warp <Warpname>");
                sender.sendMessage(prefix + "§7- /setwarp <Warpname>");
                sender.sendMessage(prefix + "§7- /delwarp <Warpname>");
                sender.sendMessage(prefix + "§7- /warpList");
                sender.sendMessage(prefix + "§7- /easyWarps");
                sender.sendMessage(prefix + "§6~~~EasyWarps~~~");
            }
        }
        // Returning true keeps Bukkit from printing the usage text it shows when onCommand returns
        // false.
        return true;
    }
}
