// Stand-in for Bukkit's JavaPlugin, with its config.yml.
package org.bukkit.plugin.java;

import java.nio.file.*;
import java.util.*;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.yaml.snakeyaml.*;

public class JavaPlugin {

	Path file;
	Config config = new Config();

	public void load(Path folder) throws Exception {
		file = Files.createDirectories(folder).resolve("config.yml");
		Map<String, Object> values = new Yaml().load(Files.exists(file) ? Files.readString(file) : "");
		if (values != null) {
			config.values.putAll(values);
		}
	}

	public Bukkit getServer() {
		return new Bukkit();
	}

	public Config getConfig() {
		return config;
	}

	public void saveConfig() {
		if (config.copyDefaults) {
			config.defaults.forEach(config.values::putIfAbsent);
		}
		DumperOptions options = new DumperOptions();
		options.setSplitLines(false);
		try {
			Files.writeString(file, new Yaml(options).dumpAsMap(config.values));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public void onEnable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}

	public static class Config {

		Map<String, Object> values = new LinkedHashMap<>(), defaults = new LinkedHashMap<>();
		boolean copyDefaults;

		public Config options() {
			return this;
		}

		public void copyDefaults(boolean copy) {
			copyDefaults = copy;
		}

		public void addDefault(String key, Object value) {
			defaults.put(key, value);
		}

		public String getString(String key) {
			Object value = values.get(key);
			// A key missing from both maps gives the text "null" here, where Bukkit returns null.
			return String.valueOf(value != null ? value : defaults.get(key));
		}

	}

}
