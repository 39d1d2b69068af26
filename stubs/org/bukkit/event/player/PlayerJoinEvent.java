// Stand-in for Bukkit's event on a join.
package org.bukkit.event.player;

public class PlayerJoinEvent extends PlayerEvent {
}
