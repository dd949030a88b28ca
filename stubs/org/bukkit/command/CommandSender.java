package org.bukkit.command;

/** Stand-in for the Bukkit API: whoever sends a command and reads the replies. */
public interface CommandSender {
	void sendMessage(String message);

	String getName();
}
