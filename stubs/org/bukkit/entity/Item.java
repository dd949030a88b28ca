package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;

/** Stand-in for the Bukkit API: an item lying in a world. */
public interface Item {
	ItemStack getItemStack();
}
