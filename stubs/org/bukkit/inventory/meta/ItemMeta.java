package org.bukkit.inventory.meta;

/** Stand-in for the Bukkit API: what an item carries beside its type. */
public interface ItemMeta {
	String getDisplayName();

	void setDisplayName(String name);
}
