package com.raltarex.yasf.config;

import java.io.File;
import java.io.InputStream;
import java.util.logging.Logger;

/**
 * The part of the plugin that the config files use; JavaPlugin supplies each method.
 */
public interface IMinimalPlugin {

	Logger getLogger();

	File getDataFolder();

	InputStream getResource(String filename);

	void saveResource(String resourcePath, boolean replace);
}
