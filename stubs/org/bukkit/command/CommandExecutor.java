package org.bukkit.command;

/** Stand-in for the Bukkit API: runs a command, false to have its usage sent. */
public interface CommandExecutor {
	boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
