package de.Torrotor;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.messaging.PluginMessageListener;

/**
 * Listens on the WDL|INIT plugin channel and kicks, bans or runs a configured command for players
 * without wdl.allow.
 */
public class Main extends JavaPlugin implements PluginMessageListener {

	private static String INIT_CHANNEL_NAME = "WDL|INIT";
	
	/*
	 * 
	 * Config Value'n definieren, damit man per String Methode drauf zu greifen kann. *
	 * 
	 */
	boolean 		BanPlayer 		= getConfig().getBoolean("Settings.BanPlayer");
	/**
	 * These fields are read once, when the plugin object is constructed; '&' becomes the section
	 * sign so color codes render.
	 */
	String 			KickMessage 	= getConfig().getString("Message.KickMessage").replace("&", "§");
	String 			BanMessage 		= getConfig().getString("Message.BanMessage").replace("&", "§");
	boolean 		OwnCommand		= getConfig().getBoolean("Extra.OwnCommand");
	String 			Command			= getConfig().getString("Extra.Command").replace("&", "§");
	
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
	
	public void onEnable() {
		registerCommands();
		Bukkit.getPluginManager().registerEvents(new EVENT_LogIn(), this);
		
		// copyDefaults followed by saveConfig writes any missing default keys into config.yml.
		loadConfig();
		saveConfig();
		
		// Only messages on this registered channel reach onPluginMessageReceived.
		getServer().getMessenger().registerIncomingPluginChannel(this, INIT_CHANNEL_NAME, this);
		getServer().getMessenger().registerOutgoingPluginChannel(this, "WDL|CONTROL");
	}
	
	@Override
	public void onLoad() {
	}

	public void onDisable() {
		// Unregisters exactly the two channels registered in onEnable.
		getServer().getMessenger().unregisterIncomingPluginChannel(this, INIT_CHANNEL_NAME);
		getServer().getMessenger().unregisterOutgoingPluginChannel(this, "WDL|CONTROL");
	}

	public void loadConfig() {
		FileConfiguration cfg = this.getConfig();
		cfg.options().copyDefaults(true);
	}

	public void registerCommands() {
		getCommand("paysafe").setExecutor(new CMD_PaySafe());
	}
	
	public void onPluginMessageReceived(String channel, Player p, byte[] data) {

		            
		             //Dadurch kann man das Spieler NICHT WDL benutzen KANN, aber gehasPermission kann.

		
		
		/*
		 * 
		 * String um %PLAYER% im Command zu erkennen.
		 * 
		 */
		String Player1 = getConfig().getString("Extra.Command");
		Player1 = Player1.replace("%PLAYER%", p.getName());
		
		if (channel.equals(INIT_CHANNEL_NAME)) {
			
            // Players with wdl.allow get no action at all.
            if (!p.hasPermission("wdl.allow")) {

				/*
				 * 
				 * #######################################
				 * ##       Kicken; OHNE OWNCOMMAND     ##
				 * #######################################
				 * 
				 */

				if (BanPlayer == false && OwnCommand == false) { //Wenn BanPlayer false ist und OwnCommand auch
					// Runs on the main server thread 2 ticks later, 100 ms at 20 ticks per second.
					Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable() { //Synchroner Delay
						public void run() {
							p.kickPlayer(KickMessage); //Kick Player, mit Message
						}
					}, 2L); //2 Ticks Delay
				}

				/*
				 * 
				 * ########################################
				 * ##       Bannen; OHNE OWNCOMMAND      ##
				 * ########################################
				 * 
				 */
				
				else if (BanPlayer == true && OwnCommand == false) { //Wenn BanPlayer true ist und OwnCommand false
					Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable() { //Synchroner Delay
						public void run() {
							// The ban is set after the kick, inside the same task.
							p.kickPlayer(BanMessage); //Kick Player, mit BanMessage
							p.setBanned(true); //Bannt alternativ über SetBanned einen Spieler
						}
					}, 3L); //3 Ticks Delay
				}

				/*
				 * Dispatched einen eigenen Command, mit Support von Placeholders und Farben.
				 * auslesen wird der Command mit .getConfig().getString("Extra.Command");
				 * Wenn man einen Farbcode benötigt, muss man hier nochmal ".replace("&", "§")" hinzufügen
				 */
				
				else if (BanPlayer == false && OwnCommand == true) { //Wenn BanPlayer false ist, OwnCommand aber true.
					// Runs as console, so the player's permissions do not matter; "kick %PLAYER%"
					// becomes "kick Alex".
					Bukkit.dispatchCommand(Bukkit.getConsoleSender(), getConfig().getString("Extra.Command").replace("%PLAYER%", p.getName())); //Gäbe den "Extra.Command" als Command aus, mit dem Placeholder im Command auf den Spielernamen.
				}
				
				/*
				 * 
				 * Dispatched;BAN
				 * String, welcher den Command ausliesst und ersetzt.
				 * 
				 */
				
				else if (BanPlayer == true && OwnCommand == true) { //Wenn BanPlayer true ist und OwnCommand true ist.
					Bukkit.dispatchCommand(Bukkit.getConsoleSender(), getConfig().getString("Extra.Command").replace("%PLAYER%", p.getName()).replace("&", "§")); //Gäbe den "Extra.Command" als Command aus, mit dem Placeholder im Command auf den Spielernamen und Support von Farben
				}
			}
		}
	}
}
