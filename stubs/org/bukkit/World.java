package org.bukkit;

import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

/** Stand-in for the Bukkit API: a world, where items can be dropped. */
public interface World {
	Item dropItem(Location location, ItemStack item);
}
