package org.bukkit.plugin.java;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

/** Stand-in for the Bukkit API: the base of a plug-in's main class. */
public class JavaPlugin {
    public void onEnable() {
    }

    public void onDisable() {
    }

    public Server getServer() {
        return Bukkit.getServer();
    }

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        return false;
    }
}
