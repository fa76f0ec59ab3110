// Stand-in for the Bukkit server API: a plug-in's config, handed on to the YAML library.
package org.bukkit.configuration.file;

import java.util.List;

import org.bspfsystems.yamlconfiguration.file.YamlConfiguration;

public class FileConfiguration {
	public final YamlConfiguration yaml;

	public FileConfiguration(YamlConfiguration yaml) { this.yaml = yaml; }

	public boolean getBoolean(String path) { return yaml.getBoolean(path); }

	public String getString(String path) { return yaml.getString(path); }

	public List<String> getStringList(String path) { return yaml.getStringList(path); }

	public void set(String path, Object value) { yaml.set(path, value); }

	public FileConfiguration options() { return this; }

	public void copyDefaults(boolean copy) { yaml.getOptions().setCopyDefaults(copy); }
}
