package org.bukkit.inventory;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.inventory.meta.CompassMeta;
import org.bukkit.inventory.meta.ItemMeta;

/** Stand-in for the Bukkit API: an item, whose meta is handed out and taken back as a copy. */
public class ItemStack {
	private final Material type;
	private Meta meta;

	public ItemStack(Material type) {
		this.type = type;
		meta = type == Material.COMPASS ? new Compass() : new Meta();
	}

	public Material getType() {
		return type;
	}

	public ItemMeta getItemMeta() {
		return meta.clone();
	}

	public boolean setItemMeta(ItemMeta meta) {
		this.meta = ((Meta) meta).clone();
		return true;
	}

	/** An item's display name. */
	private static class Meta implements ItemMeta, Cloneable {
		private String name;

		@Override
		public String getDisplayName() {
			return name;
		}

		@Override
		public void setDisplayName(String name) {
			this.name = name;
		}

		@Override
		protected Meta clone() {
			try {
				return (Meta) super.clone();
			} catch (CloneNotSupportedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** A compass's meta, with its lodestone. */
	private static class Compass extends Meta implements CompassMeta {
		private Location lodestone;

		@Override
		public Location getLodestone() {
			return lodestone;
		}

		@Override
		public void setLodestone(Location lodestone) {
			this.lodestone = lodestone;
		}

		/**
		 * Ignored in this stub; in Bukkit, false keeps the target with no lodestone block there.
		 */
		@Override
		public void setLodestoneTracked(boolean tracked) {
			// No lodestone blocks to track here.
		}
	}
}
