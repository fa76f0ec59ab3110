// Stand-in for the Bukkit server API: a plug-in with its plugin.yml, config and commands.
package org.bukkit.plugin.java;

import java.io.*;
import java.util.*;

import org.bspfsystems.yamlconfiguration.file.YamlConfiguration;
import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;

public class JavaPlugin {
	private static final Map<Class<?>, JavaPlugin> plugins = new HashMap<>();
	private final YamlConfiguration description = resource(getClass().getClassLoader(), "plugin.yml");
	private final File configFile = new File("plugins/" + description.getString("name"), "config.yml");
	private FileConfiguration config;

	public JavaPlugin() {
		for (String name : description.getConfigurationSection("commands").getKeys(false))
			getServer().commands.put(name, new Command());
		plugins.put(getClass(), this);
	}

	public static YamlConfiguration resource(ClassLoader loader, String name) {
		return YamlConfiguration.loadConfiguration(new InputStreamReader(loader.getResourceAsStream(name)));
	}

	public static <T extends JavaPlugin> T getPlugin(Class<T> type) { return type.cast(plugins.get(type)); }

	public Server getServer() { return Bukkit.getServer(); }

	public Command getCommand(String name) { return getServer().commands.get(name); }

	public FileConfiguration getConfig() {
		if (config == null) {
			// Reads config.yml only once; Bukkit's reloadConfig can read it again, and this stub
			// has no such method.
			config = new FileConfiguration(YamlConfiguration.loadConfiguration(configFile));
			config.yaml.setDefaults(resource(getClass().getClassLoader(), "config.yml"));
		}
		return config;
	}

	public void saveConfig() {
		configFile.getParentFile().mkdirs();
		try {
			getConfig().yaml.save(configFile);
		} catch (IOException e) {
			// Fails with an exception, where Bukkit logs the error and carries on.
			throw new UncheckedIOException(e);
		}
	}

	public void onLoad() {}

	public void onEnable() {}

	public void onDisable() {}
}
