// Stand-in for Bukkit's event on a command typed, before it runs.
package org.bukkit.event.player;

public class PlayerCommandPreprocessEvent extends PlayerEvent {

	String message;

	public PlayerCommandPreprocessEvent(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}

}
