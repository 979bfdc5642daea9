/*
 * Tracks joining and leaving players in Main.players. On join, it sets visibility between the
 * newcomer and each online player by world, the same way as the world-change listener but without
 * notices.
 */
package de.fenlanor.listeners;

import de.fenlanor.main.Main;
import de.fenlanor.utils.World;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class EventJoin implements Listener {

    @EventHandler
    public void onJoin(PlayerJoinEvent e) {
        // Null suppresses the default join broadcast.
        e.setJoinMessage(null);
        Player p = e.getPlayer();

        Main.players.add(p);

        // Sets visibility by world in both directions between the joining player and the others.
        for (Player all : Bukkit.getOnlinePlayers()) {
            if (!World.isInSameWorld(p, all)) {
                all.hidePlayer(p);
                p.hidePlayer(all);
            } else {
                all.showPlayer(p);
                p.showPlayer(all);
            }
        }
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent e) {
        // Removal keeps Main.players in step with the players added on join.
        Main.players.remove(e.getPlayer());
    }
}
