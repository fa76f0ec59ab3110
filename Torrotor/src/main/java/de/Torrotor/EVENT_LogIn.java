/*
 * Shows banned players the configured "Message.BanMessage" text, with '&' color codes translated,
 * as their kick message at login, while the login stays refused as banned.
 */
package de.Torrotor;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerLoginEvent;

public class EVENT_LogIn implements Listener {

	@EventHandler
	public void onLogIn(PlayerLoginEvent e) {
		// Only logins the server already marked as banned are changed; every other login result
		// passes through untouched.
		if (e.getResult() == PlayerLoginEvent.Result.KICK_BANNED) {
			e.disallow(PlayerLoginEvent.Result.KICK_BANNED, ChatColor.translateAlternateColorCodes('&', Main.getPlugin(Main.class).getConfig().getString("Message.BanMessage")));
			e.setKickMessage(ChatColor.translateAlternateColorCodes('&', Main.getPlugin(Main.class).getConfig().getString("Message.BanMessage")));
		}
	}
	
}
