package fr.belsara.tracker;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Bukkit plugin entry point; onEnable currently registers nothing, so the plugin does nothing.
 */
public class Main extends JavaPlugin {
	
	@Override
	public void onEnable() {
	}
}
