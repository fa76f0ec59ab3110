// Stand-in for the Bukkit server API.
package org.bukkit.event.player;

public class PlayerLoginEvent {
	public enum Result { ALLOWED, KICK_BANNED }

	private Result result;
	private String message;

	/**
	 * Unlike Bukkit's, this takes only a result and a kick message.
	 */
	public PlayerLoginEvent(Result result, String message) { disallow(result, message); }

	public Result getResult() { return result; }

	public String getKickMessage() { return message; }

	public void setKickMessage(String message) { this.message = message; }

	public void disallow(Result result, String message) {
		this.result = result;
		this.message = message;
	}
}
