package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

/** Stand-in for the Bukkit API: an online player. */
public interface Player extends CommandSender {
	Location getLocation();

	World getWorld();

	PlayerInventory getInventory();
}
