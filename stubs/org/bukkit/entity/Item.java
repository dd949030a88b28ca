package org.bukkit.entity;

/** Stand-in for the Bukkit API: an item lying in a world. */
public interface Item {
}
