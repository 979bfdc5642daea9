package org.bukkit;

import java.util.Collection;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/** Stand-in for the Bukkit API: the static door to the stand-in server. */
public final class Bukkit {
    static Server server;

    public static Server getServer() {
        return server;
    }

    public static CommandSender getConsoleSender() {
        return server.console;
    }

    public static World getWorld(String name) {
        return server.worlds.get(name);
    }

    public static Collection<Player> getOnlinePlayers() {
        return server.players.values();
    }
}
