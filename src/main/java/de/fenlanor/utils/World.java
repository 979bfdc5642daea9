/*
 * Tells whether two players are in the same world.
 */
package de.fenlanor.utils;

import org.bukkit.entity.Player;

public class World {

    public static boolean isInSameWorld(Player p, Player in) {
        // Worlds are matched by name, not by object identity.
        if (p.getWorld().getName().equals(in.getWorld().getName())) {
            return true;
        }
        return false;
    }
}
