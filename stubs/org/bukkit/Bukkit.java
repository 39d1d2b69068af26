// Stand-in for the Minecraft server, played from its console.
package org.bukkit;

import java.nio.file.Path;
import java.util.*;

import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.player.*;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Bukkit {

	static Map<String, Object> description = new Yaml().load(Bukkit.class.getResourceAsStream("/plugin.yml"));
	static Map<String, Player> players;
	static Path folder;
	static PluginManager pluginManager;
	static JavaPlugin plugin;

	public static void main(String[] args) throws Exception {
		players = new LinkedHashMap<>();
		folder = Path.of(args.length > 0 ? args[0] : "plugins", (String) description.get("name"));
		play("reload");
		for (Scanner console = new Scanner(System.in); console.hasNextLine();) {
			play(console.nextLine());
		}
	}

	public static Collection<Player> getOnlinePlayers() {
		return players.values();
	}

	/**
	 * Reached here through getServer(), which returns a Bukkit; in Bukkit this method is static.
	 */
	public PluginManager getPluginManager() {
		return pluginManager;
	}

	static void play(String line) throws Exception {
		String[] words = line.split(" ", 3);
		Player player = players.get(words.length > 1 ? words[1] : "");
		switch (words[0]) {
		case "join":
			players.put(words[1], player = new Player(words[1], List.of(words.length > 2 ? words[2].split(" ") : new String[0])));
			pluginManager.call(new PlayerJoinEvent(), player);
			break;
		case "chat":
			String[] command = words[2].substring(1).split(" ");
			if (!words[2].startsWith("/")) {
				if (!pluginManager.call(new AsyncPlayerChatEvent(), player).cancelled) {
					System.out.println("<" + words[1] + "> " + words[2]);
				}
			} else if (!pluginManager.call(new PlayerCommandPreprocessEvent(words[2]), player).cancelled && ((Map<?, ?>) description.get("commands")).containsKey(command[0].toLowerCase())) {
				// The result is dropped here, while Bukkit sends the command's usage text when
				// onCommand returns false.
				plugin.onCommand(player, new Command(), command[0], Arrays.copyOfRange(command, 1, command.length));
			}
			break;
		case "interact":
			pluginManager.call(new PlayerInteractEvent(), player);
			break;
		case "quit":
			pluginManager.call(new PlayerQuitEvent(), player);
			players.remove(words[1]);
			break;
		case "reload":
			pluginManager = new PluginManager();
			plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
			plugin.load(folder);
			plugin.onEnable();
		}
	}

}
