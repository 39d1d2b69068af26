/*
 * Locks players holding the commandlock.staff permission behind a password. Until they succeed
 * with /commandl <password>, their chat, block or air interactions and all other commands are
 * cancelled and they get the configured notloggedin message. The shared loggedin list is the only
 * session state: onCommand adds a player on a correct password and the quit handler removes them.
 * Messages and the password come from config keys written by loadConfig, with %player% replaced by
 * the display name and & turned into the section sign for colour codes.
 */
package me.obmelin.commandlock;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class main extends JavaPlugin implements Listener {

	/**
	 * Copy-on-write so the async chat handler can read it while main-thread handlers add and
	 * remove entries; it starts empty on every enable, which is why online staff are told to log
	 * in again.
	 */
	public List<Player> loggedin = new CopyOnWriteArrayList<Player>();

	@Override
	public void onEnable() {
		PluginManager pm = getServer().getPluginManager();
		pm.registerEvents(this, this);
		loadConfig();
		for (Player p : Bukkit.getOnlinePlayers()) {
			if (p.hasPermission("commandlock.staff")) {
				p.sendMessage("The Server has been reloaded! You will have to login again!");
			}
		}
	}

	@EventHandler
	public void onPlayerChat(AsyncPlayerChatEvent chat) {
		Player chatter = chat.getPlayer();
		if (chatter.hasPermission("commandlock.staff") == true) {
			if (!loggedin.contains(chatter)) {
				chatter.sendMessage(getConfig().getString("notloggedin").replace("%player%", chatter.getDisplayName()).replace("&", "§"));
				// Cancelling the async chat event stops the message from being broadcast; the
				// sender still receives the notloggedin text sent just above.
				chat.setCancelled(true);
			}
		}
	}

	public void loadConfig() {
		// With copyDefaults on, saveConfig writes any missing keys to the file and keeps values
		// the file already has.
		getConfig().options().copyDefaults(true);
		getConfig().addDefault("password", "myawesomepassword");
		getConfig().addDefault("joinmessage", "This is the message players get when logging in to the server! Using %player% will display his username! You can also use the & sign!");
		getConfig().addDefault("sucessful", "This is the message players get when they enter the password correctly! Using %player% will display his username!");
		getConfig().addDefault("errormessage", "This is the message players get when they enter the password incorrectly! Using %player% will display his username!");
		getConfig().addDefault("notloggedin", "This is the message players get when they try to do something, but haven't logged in! Using %player% will display his username!");
		getConfig().addDefault("alreadyloggedin", "This is the message players get when they try to login, but are already logged in! Using %player% will display his username!");
		saveConfig();
	}

	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent join) {
		Player joiner = join.getPlayer();
		if (joiner.hasPermission("commandlock.staff") == true) {
			joiner.sendMessage(getConfig().getString("joinmessage").replace("%player%", joiner.getDisplayName()).replace("&", "§"));
		}
		return;
	}

	@EventHandler
	public void onPlayerQuit(PlayerQuitEvent leave) {
		if (loggedin.contains(leave.getPlayer())) {
			// Removing the player here means every rejoin needs a fresh login.
			loggedin.remove(leave.getPlayer());
		}
	}

	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent interact) {
		Player interactor = interact.getPlayer();
		if (interactor.hasPermission("commandlock.staff") == true) {
			if (!loggedin.contains(interactor)) {
				interactor.sendMessage(getConfig().getString("notloggedin").replace("%player%", interactor.getDisplayName()).replace("&", "§"));
				interact.setCancelled(true);
			}
		}
	}

	/**
	 * HIGHEST runs after lower-priority listeners, so this handler's cancellation is close to the
	 * final state.
	 */
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onCommand(PlayerCommandPreprocessEvent e) {
		Player p = e.getPlayer();
		// Only the first word is kept, so "/commandl secret" yields "/commandl" and the login
		// stays reachable whatever follows.
		String[] arr = e.getMessage().split(" ", 2);
		String command = arr[0];
		if (p.hasPermission("commandlock.staff") == true) {
			if (!loggedin.contains(p)) {
				// the login command itself must stay usable before logging in
				if (!command.equalsIgnoreCase("/commandl")) {
					e.setCancelled(true);
					p.sendMessage(getConfig().getString("notloggedin").replace("%player%", p.getDisplayName()).replace("&", "§"));
				}
			}
		}
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		// Console and other non-player senders get no reply and are never added to the list.
		if (!(sender instanceof Player)) {
			return true;
		}
		Player commander = (Player) sender;
		// Both commandl and tester are handled here, told apart by the label the sender typed.
		if (commandLabel.equalsIgnoreCase("commandl")) {
			if (commander.hasPermission("commandlock.staff")) {
				if (loggedin.contains(commander)) {
					commander.sendMessage(getConfig().getString("alreadyloggedin").replace("%player%", commander.getDisplayName()).replace("&", "§"));
					return true;
				} else {
					// Exactly one argument is accepted, and it is compared case-sensitively with
					// the configured password.
					if (args.length == 1) {
						if (args[0].equals(getConfig().getString("password"))) {
							commander.sendMessage(getConfig().getString("sucessful").replace("%player%", commander.getDisplayName()).replace("&", "§"));
							loggedin.add(commander);
						} else {
							commander.sendMessage(getConfig().getString("errormessage").replace("%player%", commander.getDisplayName()).replace("&", "§"));
						}
					} else {
						commander.sendMessage("Invalid usage! Please use " + ChatColor.RED + "/commandl <PASSWORD>");
					}
				}
			}
		} else if (commandLabel.equalsIgnoreCase("tester")) {
			// Sends the raw toString of the loggedin list to the sender.
			commander.sendMessage(loggedin.toString());
		}
		return true;
	}

}
