package org.bukkit.block;

/** Stand-in for the Bukkit API: a block in a world. */
public class Block {
    private final BlockState state;

    public Block(BlockState state) {
        this.state = state;
    }

    public BlockState getState() {
        return state;
    }
}
