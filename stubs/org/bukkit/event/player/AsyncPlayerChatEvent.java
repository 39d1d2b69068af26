// Stand-in for Bukkit's event on a chat line.
package org.bukkit.event.player;

public class AsyncPlayerChatEvent extends PlayerEvent {
}
