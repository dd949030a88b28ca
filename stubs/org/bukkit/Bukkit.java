package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;

import standin.ConsoleServer;

/** Stand-in for the Bukkit API: static access to the running stand-in server. */
public final class Bukkit {
	public static ConsoleServer server;

	public static Collection<? extends Player> getOnlinePlayers() {
		// This stub hands out the server's own list, which callers can change; Bukkit's is an
		// unmodifiable view.
		return server.getOnlinePlayers();
	}

	public static Player getPlayer(String name) {
		return server.getPlayer(name);
	}
}
