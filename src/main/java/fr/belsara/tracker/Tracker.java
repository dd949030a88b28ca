package fr.belsara.tracker;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.CompassMeta;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Makes and points compasses at a location through their lodestone, with no lodestone block needed.
 */
public class Tracker {

	public static ItemStack getCompass(Location location, String name) {
		ItemStack compass = new ItemStack(Material.COMPASS);
		ItemMeta meta = compass.getItemMeta();
		meta.setDisplayName(name);
		// Stored before point() reads the meta back; storing this older copy after it would lose
		// the lodestone.
		compass.setItemMeta(meta);
		point(compass, location);
		return compass;
	}

	public static void updateCompass(ItemStack compass, Location location) throws NotACompassException {
		// Checked first: point() casts the meta to CompassMeta, which other items lack.
		if (compass == null || compass.getType() != Material.COMPASS) {
			throw new NotACompassException();
		}
		point(compass, location);
	}

	/** Points the player's first compass at the location, or gives one named name if there is none. */
	public static void trackLocation(Player player, Location location, String name) {
		Inventory inv = player.getInventory();
		int compassSlot = inv.first(Material.COMPASS);
		if (compassSlot == -1) {
			inv.addItem(getCompass(location, name));
		} else {
			point(inv.getItem(compassSlot), location);
		}
	}

	private static void point(ItemStack compass, Location location) {
		CompassMeta meta = (CompassMeta) compass.getItemMeta();
		// Untracked, so the compass keeps its target with no lodestone block there.
		meta.setLodestoneTracked(false);
		meta.setLodestone(location);
		compass.setItemMeta(meta);
	}
}
