/*
 * Loads a YAML language file once and looks up message strings by dotted path, with helpers that
 * prefix the path with the "error.", "message." or "text." section.
 */
package fr.belsara.tracker;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;

public class Lang {

    private final YamlConfiguration lang;

    public Lang(File file) {
        lang = YamlConfiguration.loadConfiguration(file);
    }

    public String getError(String path) {
        return get("error."+path);
    }
    public String getMessage(String path) {
        return get("message."+path);
    }
    public String getText(String path) {
        return get("text."+path);
    }
    public String get(String path) {
        // Yields null when the path is missing from the file.
        return lang.getString(path);
    }
}
