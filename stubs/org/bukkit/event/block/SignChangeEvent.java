package org.bukkit.event.block;

import org.bukkit.event.Event;

/** Stand-in for the Bukkit API: a player typed the lines of a sign; they may still be changed. */
public class SignChangeEvent extends Event {
    private final String[] lines;

    public SignChangeEvent(String[] lines) {
        this.lines = lines;
    }

    public String getLine(int index) {
        return lines[index];
    }

    public void setLine(int index, String line) {
        lines[index] = line;
    }
}
