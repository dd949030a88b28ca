package org.bukkit.command;

/** Stand-in for the Bukkit API: a command declared in plugin.yml. */
public class PluginCommand extends Command {
	private final String usage;
	private CommandExecutor executor;
	private TabCompleter completer;

	/**
	 * Keeps only the usage; unlike Bukkit, there is no name, aliases or permission.
	 */
	public PluginCommand(String usage) {
		this.usage = usage;
	}

	public String getUsage() {
		return usage;
	}

	public CommandExecutor getExecutor() {
		return executor;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	public TabCompleter getTabCompleter() {
		return completer;
	}

	public void setTabCompleter(TabCompleter completer) {
		this.completer = completer;
	}
}
