package org.bukkit.entity;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.event.player.PlayerChangedWorldEvent;

/** Stand-in for the Bukkit API: an online player, whose messages and changes the server prints. */
public class Player implements CommandSender {
    private final String name;
    private final Collection<String> permissions;
    private final Set<Player> hidden = new HashSet<>();
    private Location location;

    public Player(String name, Location location, Collection<String> permissions) {
        this.name = name;
        this.location = location;
        this.permissions = permissions;
    }

    public Location getLocation() {
        return location;
    }

    public World getWorld() {
        return location.getWorld();
    }

    /** Moves the player; moving into another world fires PlayerChangedWorldEvent afterwards. */
    public boolean teleport(Location to) {
        World from = getWorld();
        location = to;
        Bukkit.getConsoleSender().sendMessage(name + " is at " + to);
        if (from != to.getWorld()) {
            Bukkit.getServer().getPluginManager().callEvent(new PlayerChangedWorldEvent(this));
        }
        // Always true, unlike Bukkit, which returns false for a cancelled teleport.
        return true;
    }

    @Override
    public boolean hasPermission(String name) {
        // Permission names are matched regardless of case, as on a real server.
        return permissions.stream().anyMatch(name::equalsIgnoreCase);
    }

    @Override
    public void sendMessage(String message) {
        // Printed to the console, not delivered to the player as in Bukkit.
        Bukkit.getConsoleSender().sendMessage("[" + name + "] " + message);
    }

    /**
     * Always the name here; Bukkit's setDisplayName can change it.
     */
    public String getDisplayName() {
        return name;
    }

    public void hidePlayer(Player player) {
        if (hidden.add(player)) {
            Bukkit.getConsoleSender().sendMessage(name + " no longer sees " + player.name);
        }
    }

    public void showPlayer(Player player) {
        if (hidden.remove(player)) {
            Bukkit.getConsoleSender().sendMessage(name + " sees " + player.name);
        }
    }
}
