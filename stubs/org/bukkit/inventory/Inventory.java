package org.bukkit.inventory;

import java.util.HashMap;

import org.bukkit.Material;

/** Stand-in for the Bukkit API: slots of items; -1 is no slot, null an empty one. */
public interface Inventory {
	int firstEmpty();

	int first(Material material);

	ItemStack getItem(int index);

	HashMap<Integer, ItemStack> addItem(ItemStack... items);
}
