package org.bukkit.event;

/** Stand-in for the Bukkit API: marks a class that holds event handlers. */
public interface Listener {
}
