package org.bukkit.block;

/** Stand-in for the Bukkit API: what a block holds. */
public class BlockState {
}
