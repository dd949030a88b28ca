package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;

/** Stand-in for the Bukkit API: a plugin's main class, given its plugin.yml by the server. */
public abstract class JavaPlugin implements Plugin {
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private File dataFolder;

	@SuppressWarnings("unchecked")
	public final void init(Map<String, Object> description) {
		dataFolder = new File("plugins", (String) description.get("name"));
		((Map<String, Map<String, String>>) description.get("commands"))
				.forEach((name, command) -> commands.put(name, new PluginCommand(command.get("usage"))));
	}

	public void onEnable() {
	}

	/**
	 * Only the lowercased name is looked up; Bukkit also tries aliases and the plugin-prefixed
	 * name.
	 */
	public PluginCommand getCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	public File getDataFolder() {
		return dataFolder;
	}

	public void saveResource(String path, boolean replace) {
		File file = new File(dataFolder, path);
		file.getParentFile().mkdirs();
		try (InputStream in = getClass().getResourceAsStream("/" + path)) {
			// An existing file is kept silently unless replace is set; Bukkit logs a warning.
			if (replace || !file.exists()) {
				Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
