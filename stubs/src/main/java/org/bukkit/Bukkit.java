// Stand-in for the Bukkit server API: static access to the one running server.
package org.bukkit;

import java.util.Collection;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public final class Bukkit {
	static Server server;

	public static Server getServer() { return server; }

	public static Server getPluginManager() { return server; }

	public static Server getScheduler() { return server; }

	public static CommandSender getConsoleSender() { return server.console; }

	public static Collection<Player> getOnlinePlayers() { return server.players.values(); }

	public static void dispatchCommand(CommandSender sender, String line) { server.dispatchCommand(sender, line); }
}
