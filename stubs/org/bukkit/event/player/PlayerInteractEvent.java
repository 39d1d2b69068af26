// Stand-in for Bukkit's event on a click.
package org.bukkit.event.player;

public class PlayerInteractEvent extends PlayerEvent {
}
