// Stand-in for Bukkit's event on a quit.
package org.bukkit.event.player;

public class PlayerQuitEvent extends PlayerEvent {
}
