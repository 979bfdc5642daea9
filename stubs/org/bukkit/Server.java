/*
 * Unlike org.bukkit.Server, which is an interface the host implements, this is a class the tests
 * build and drive with console lines.
 */
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.Sign;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for the host server, not a real one: it loads the plug-in that plugin.yml names, in the
 * working directory as the server's folder, and reads console lines (see README.md).
 */
public class Server {
    final Map<String, World> worlds = new LinkedHashMap<>();
    final Map<String, Player> players = new LinkedHashMap<>();
    final CommandSender console;
    private final Map<String, BlockState> signs = new HashMap<>();
    private final PluginManager pluginManager = new PluginManager();
    private Set<String> commands;
    private JavaPlugin plugin;

    /** With no world names, the worlds are world, world_nether and world_the_end. */
    public Server(PrintStream out, String... worldNames) {
        for (String name : worldNames.length > 0 ? worldNames : new String[] {"world", "world_nether", "world_the_end"}) {
            worlds.put(name, new World(name));
        }
        console = new CommandSender() {
            @Override
            public void sendMessage(String message) {
                out.println(message);
            }

            @Override
            public boolean hasPermission(String name) {
                return true;
            }
        };
        // Each new server simply replaces the static one, whereas Bukkit.setServer throws once a
        // server is set.
        Bukkit.server = this;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    @SuppressWarnings("unchecked")
    public void start() throws ReflectiveOperationException {
        Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
        commands = ((Map<String, Object>) description.get("commands")).keySet();
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
        plugin.onEnable();
    }

    public void stop() {
        plugin.onDisable();
    }

    /** Runs one console line other than stop. */
    public void run(String line) {
        String[] words = line.trim().split("\\s+");
        Player player = words.length > 1 ? players.get(words[1]) : null;
        switch (words[0]) {
            case "":
                break;
            case "join":
                player = new Player(words[1], new Location(worlds.get(words[2]), 0, 64, 0, 0, 0),
                        Arrays.asList(words).subList(3, words.length));
                players.put(words[1], player);
                PlayerJoinEvent join = new PlayerJoinEvent(player, words[1] + " joined the game");
                pluginManager.callEvent(join);
                if (join.getJoinMessage() != null) {
                    console.sendMessage(join.getJoinMessage());
                }
                break;
            case "quit":
                // The player leaves the online list before PlayerQuitEvent fires; on a real server
                // the quitting player is still listed during that event.
                players.remove(words[1]);
                pluginManager.callEvent(new PlayerQuitEvent(player));
                break;
            case "as":
                command(player, Arrays.copyOfRange(words, 2, words.length));
                break;
            case "tp":
                player.teleport(new Location(worlds.get(words[2]), Double.parseDouble(words[3]),
                        Double.parseDouble(words[4]), Double.parseDouble(words[5]), 0, 0));
                break;
            case "sign":
                // The player places a sign where they stand and types up to four lines.
                String[] lines = {"", "", "", ""};
                System.arraycopy(words, 2, lines, 0, Math.min(4, words.length - 2));
                pluginManager.callEvent(new SignChangeEvent(lines));
                String block = player.getLocation().toString();
                signs.put(block, new Sign(lines));
                console.sendMessage("sign at " + block + ": " + String.join(" | ", lines));
                break;
            case "click":
                BlockState state = signs.getOrDefault(player.getLocation().toString(), new BlockState());
                pluginManager.callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, new Block(state)));
                break;
            default:
                command(console, words);
        }
    }

    private void command(CommandSender sender, String[] words) {
        String name = commands.stream().filter(words[0]::equalsIgnoreCase).findFirst().orElse(null);
        if (name == null) {
            sender.sendMessage("§cUnbekannter Befehl: " + words[0]);
        } else {
            // The result of onCommand is dropped; a real server sends the command's usage text
            // from plugin.yml when it is false.
            plugin.onCommand(sender, new Command(name), words[0], Arrays.copyOfRange(words, 1, words.length));
        }
    }

    /** Starts the server with the worlds named in args and reads its console from standard input. */
    public static void main(String[] args) throws Exception {
        Server server = new Server(new PrintStream(System.out, true, StandardCharsets.UTF_8), args);
        server.start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            try {
                server.run(line);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        server.stop();
    }
}
