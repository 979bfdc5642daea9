package org.bukkit.event.player;

import org.bukkit.entity.Player;

/** Stand-in for the Bukkit API: a player went offline. */
public class PlayerQuitEvent extends PlayerEvent {

    public PlayerQuitEvent(Player player) {
        super(player);
    }
}
