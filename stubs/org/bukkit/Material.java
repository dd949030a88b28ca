package org.bukkit;

/** Stand-in for the Bukkit API: item types. */
public enum Material {
	COMPASS, STONE
}
