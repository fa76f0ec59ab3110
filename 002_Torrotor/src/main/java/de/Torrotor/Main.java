package de.Torrotor;

import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

	public void loadConfig() {
		FileConfiguration cfg = getConfig();
		cfg.options().copyDefaults(true);
		saveConfig();
	}
	
	/**
	 * These fields are read from the config when the plugin instance is created, before onEnable
	 * copies defaults.
	 */
	public List<String> Donations = getConfig().getStringList("Player.Donators");
	
	/**
	 * & is turned into the section sign used for chat colour codes.
	 */
	String Success = getConfig().getString("Settings.Success").replace("&", "§");
	
	String HowTo = getConfig().getString("Settings.HowTo").replace("&", "§");
	
	String AdminMSG = getConfig().getString("Settings.AdminMSG").replace("&", "§");
	
	String OnList = getConfig().getString("Settings.OnList").replace("&", "§");
	
	@Override
	public void onEnable() {
		registerCommands();
		loadConfig();
	}

	@Override
	public void onLoad() {
	}

	@Override
	public void onDisable() {
	}

	public void registerCommands() {
		getCommand("paysafe").setExecutor(new CMD_PaySafe());
	}
}
