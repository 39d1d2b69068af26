// Stand-in for Bukkit's chat colour codes.
package org.bukkit;

public class ChatColor {

	public static final String RED = "§c";

}
