/*
 * Keeps player visibility tied to worlds after a world change. The moving player and each other
 * online player are hidden from each other when World.isInSameWorld is false for them, and shown
 * to each other otherwise. Both sides get a short minus or plus notice naming the other.
 */
package de.fenlanor.listeners;

import de.fenlanor.utils.World;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChangedWorldEvent;

public class EventChangeWorld implements Listener {

    @EventHandler
    public void onWorldChange(PlayerChangedWorldEvent e) {
        Player p = e.getPlayer();

        for (Player all : Bukkit.getOnlinePlayers()) {
            // Skipping the mover keeps it from being hidden from, or notified about, itself.
            if (all != p) {
                if (!World.isInSameWorld(p, all)) {
                    all.hidePlayer(p);
                    p.hidePlayer(all);
                    p.sendMessage("§7[§c-§7] " + all.getDisplayName());
                    all.sendMessage("§7[§c-§7] " + p.getDisplayName());
                } else {
                    all.showPlayer(p);
                    p.showPlayer(all);
                    p.sendMessage("§7[§a+§7] " + all.getDisplayName());
                    all.sendMessage("§7[§a+§7] " + p.getDisplayName());
                }
            }
        }
    }
}
