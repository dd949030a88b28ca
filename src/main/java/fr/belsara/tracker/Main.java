package fr.belsara.tracker;

import fr.belsara.tracker.commands.TrackerCommand;

import java.io.File;

import org.bukkit.ChatColor;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Bukkit plugin entry point; onEnable saves lang.yml into the data folder and registers /tracker.
 */
public class Main extends JavaPlugin {

	public static final String PREFIX = ChatColor.GOLD + "[Tracker] ";
	
	@Override
	public void onEnable() {
		saveResource("lang.yml", false);
		TrackerCommand trackerCommand = new TrackerCommand(this, new Lang(new File(getDataFolder(), "lang.yml")));
		PluginCommand command = getCommand("tracker");
		command.setExecutor(trackerCommand);
		command.setTabCompleter(trackerCommand);
	}
}
