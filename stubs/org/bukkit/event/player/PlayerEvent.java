// Stand-in for Bukkit's player event.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public abstract class PlayerEvent {

	public Player player;
	public boolean cancelled;

	public Player getPlayer() {
		return player;
	}

	/**
	 * Any player event here can be cancelled; in Bukkit only Cancellable ones can.
	 */
	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}

}
