package org.bukkit.inventory.meta;

import org.bukkit.Location;

/** Stand-in for the Bukkit API: a compass's meta, pointing at its lodestone when one is set. */
public interface CompassMeta extends ItemMeta {
	Location getLodestone();

	void setLodestone(Location lodestone);

	void setLodestoneTracked(boolean tracked);
}
