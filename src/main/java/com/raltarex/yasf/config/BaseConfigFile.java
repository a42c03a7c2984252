package com.raltarex.yasf.config;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * A YAML file in the plugin's data folder. initialize() creates the file when it is missing and
 * reads it.
 */
public class BaseConfigFile {

	private final IMinimalPlugin plugin;
	private final String fileName;
	private File file;
	private YamlConfiguration fileConfiguration;

	public BaseConfigFile(IMinimalPlugin plugin, String fileName) {
		this.plugin = plugin;
		this.fileName = fileName;
	}

	/**
	 * A missing file is copied from the jar's resource of the same name, or created empty when the
	 * jar has none.
	 */
	public void initialize() {
		file = new File(plugin.getDataFolder(), fileName);
		if (!file.exists()) {
			try (InputStream resource = plugin.getResource(fileName)) {
				if (resource != null) {
					plugin.saveResource(fileName, false);
				} else {
					file.getParentFile().mkdirs();
					file.createNewFile();
				}
			} catch (IOException e) {
				plugin.getLogger().severe("Could not create " + file + ": " + e.getMessage());
			}
		}
		fileConfiguration = YamlConfiguration.loadConfiguration(file);
	}

	/** Reads the file again. */
	public void load() {
		fileConfiguration = YamlConfiguration.loadConfiguration(file);
	}

	public FileConfiguration getFileConfiguration() {
		return fileConfiguration;
	}

	public void save() {
		try {
			fileConfiguration.save(file);
		} catch (IOException e) {
			plugin.getLogger().severe("Could not save " + file + ": " + e.getMessage());
		}
	}
}
