package org.bukkit.configuration.file;

/** Stand-in for Bukkit's FileConfigurationOptions: only copyDefaults. */
public class FileConfigurationOptions {
	boolean copyDefaults;

	public FileConfigurationOptions copyDefaults(boolean value) {
		copyDefaults = value;
		return this;
	}
}
