// Stand-in for the Bukkit server API.
package org.bukkit.entity;

import java.util.*;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;

public class Player extends CommandSender {
	public final Set<String> permissions = new HashSet<>();

	public Player(String name) { super(name); }

	/**
	 * Only explicitly added permissions count; Bukkit also applies operator status and permission
	 * defaults.
	 */
	public boolean hasPermission(String permission) { return permissions.contains(permission); }

	public void kickPlayer(String message) {
		Bukkit.getServer().players.remove(getName());
		Bukkit.getServer().out.println(getName() + " was kicked: " + message);
	}

	public void setBanned(boolean banned) {
		if (banned)
			Bukkit.getServer().banned.add(getName());
		else
			Bukkit.getServer().banned.remove(getName());
	}
}
