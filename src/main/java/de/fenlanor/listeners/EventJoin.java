package de.fenlanor.listeners;

import de.fenlanor.main.Main;
import de.fenlanor.utils.World;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class EventJoin implements Listener {

    @EventHandler
    public void onJoin(PlayerJoinEvent e) {
        // Silences the default join broadcast.
        e.setJoinMessage(null);
        Player p = e.getPlayer();

        Main.players.add(p);

        // Sets only how others see the joining player, by world. The joining player's own view of
        // others is not changed here.
        for (Player all : Bukkit.getOnlinePlayers()) {
            if (!World.isInSameWorld(p, all)) {
                all.hidePlayer(p);
            } else {
                all.showPlayer(p);
            }
        }
    }
}
