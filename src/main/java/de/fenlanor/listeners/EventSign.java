package de.fenlanor.listeners;

import de.fenlanor.main.Main;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;

public class EventSign implements Listener {

    @EventHandler
    public void onSignChange(SignChangeEvent e) {
        // The marker must match exactly, case included, and any other sign is left as typed.
        if (e.getLine(0).equals("[WARPPOINT]")) {
            if (!e.getLine(1).isEmpty()) {
                e.setLine(0, "§7[§1Warppoint§7]");
                e.setLine(1, e.getLine(1));
                e.setLine(2, "");
                e.setLine(3, "");
            } else {
                e.setLine(0, "§7[§1Warppoint§7]");
                e.setLine(1, "§cError");
                e.setLine(2, "");
                e.setLine(3, "");
            }
        }
    }

    @EventHandler
    public void onInteract(PlayerInteractEvent e) {
        Player p = e.getPlayer();

        if (e.getAction() == Action.RIGHT_CLICK_BLOCK && e.getClickedBlock().getState() instanceof Sign) {
            Sign sign = (Sign) e.getClickedBlock().getState();

            // Compared against the exact header onSignChange writes, so only signs carrying that
            // header act as warps.
            if (sign.getLine(0).equals("§7[§1Warppoint§7]")) {
                if (p.hasPermission("easywarps.warp")) {
                    // The name is lowercased the same way /setWarp stores it, so a sign reading
                    // Spawn finds warps.spawn.
                    String path = "warps." + sign.getLine(1).toLowerCase() + ".";

                    if (Main.cfg.getString(path + "world") != null) {
                        World world = Bukkit.getWorld(Main.cfg.getString(path + "world"));
                        if (world == null) {
                            p.sendMessage(Main.prefix + "§cDer Warp liegt in einer unbekannten Welt.");
                            return;
                        }
                        double x = Main.cfg.getDouble(path + "x");
                        double y = Main.cfg.getDouble(path + "y");
                        double z = Main.cfg.getDouble(path + "z");

                        double yaw = Main.cfg.getDouble(path + "yaw");
                        double pitch = Main.cfg.getDouble(path + "pitch");

                        Location loc = new Location(world, x, y, z, (float) yaw, (float) pitch);

                        p.teleport(loc);

                        p.sendMessage(Main.prefix + "§aDu wurdest zum Warp §6" + sign.getLine(1).toLowerCase() + " §ateleportiert.");
                    } else {
                        p.sendMessage(Main.prefix + "§cDer Warp §6" + sign.getLine(1).toLowerCase() + " §cexistiert nicht!");
                    }
                } else {
                    p.sendMessage(Main.noperm);
                }
            }
        }
    }
}
