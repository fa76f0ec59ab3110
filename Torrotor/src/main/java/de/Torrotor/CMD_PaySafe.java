/*
 * Records a payment code a player submits by command. The arguments are joined into one code, and
 * the player is refused if the stored donator entries already name them. Otherwise "code -> name"
 * is added to the plugin's Donations list, the config is saved, and staff are alerted.
 */
package de.Torrotor;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CMD_PaySafe implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label,String[] args) {
		Player player = (Player) sender;
		String adminMessage = Main.getPlugin(Main.class).AdminMSG
				.replaceAll("%BUYER%", player.getName());
		// A code must span at least two words; a single argument, or none, only gets the HowTo
		// message.
		if (args.length > 1) {
			String Code = "";
			// Joins the arguments with single spaces, so the arguments "1234" and "5678" give
			// "1234 5678".
			for (int i = 0; i < args.length; i++) {
				if (i == 0) {
					Code = Code + args[i];
				} else {
					Code += " " + args[i];
				}
			}
			Main.getPlugin(Main.class).getConfig().set(
					"Player.Donators",
					Main.getPlugin(Main.class).Donations);
			// Each player may only have one pending entry
			if (Main.getPlugin(Main.class).getConfig()
					.getString("Player.Donators")
					.contains(" -> " + player.getName())) {
				player.sendMessage(Main.getPlugin(Main.class).OnList);
				return true;
			}

			Main.getPlugin(Main.class).Donations.add(Code + " -> "
					+ player.getName());
			Main.getPlugin(Main.class).saveConfig();
			
			player.sendMessage(Main.getPlugin(Main.class).Success);
			// Only online players holding Donations.get receive the alert, with %BUYER% already
			// replaced by the sender's name.
			for (Player GET : Bukkit.getOnlinePlayers()) {
				if (GET.hasPermission("Donations.get")) {
					GET.sendMessage(adminMessage);
				}
			}
		} else
			player.sendMessage(Main.getPlugin(Main.class).HowTo);
		return true;
	}

}
