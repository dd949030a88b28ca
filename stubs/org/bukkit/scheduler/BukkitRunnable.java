package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

/** Stand-in for the Bukkit API: a task that the server runs on its ticks, 20 a second. */
public abstract class BukkitRunnable implements Runnable {

	public BukkitTask runTaskTimer(Plugin plugin, long delay, long period) {
		// The plugin is ignored and a second call schedules again; Bukkit throws
		// IllegalStateException then.
		return Bukkit.server.runTaskTimer(this, delay, period);
	}
}
