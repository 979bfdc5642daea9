package org.bukkit.event;

/** Stand-in for the Bukkit API: the base of all events. */
public class Event {
}
