// Stand-in for Bukkit's plugin manager.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.*;

import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.player.PlayerEvent;

public class PluginManager {

	Map<Method, Listener> handlers = new LinkedHashMap<>();

	/**
	 * The plugin argument is ignored here, unlike Bukkit, which throws if it is not enabled.
	 */
	public void registerEvents(Listener listener, Object plugin) {
		for (Method m : listener.getClass().getMethods()) {
			if (m.isAnnotationPresent(EventHandler.class)) {
				handlers.put(m, listener);
			}
		}
	}

	public <T extends PlayerEvent> T call(T event, Player player) throws Exception {
		event.player = player;
		for (EventPriority priority : EventPriority.values()) {
			for (Method m : handlers.keySet()) {
				if (m.getAnnotation(EventHandler.class).priority() == priority && m.getParameterTypes()[0].isInstance(event)) {
					m.invoke(handlers.get(m), event);
				}
			}
		}
		return event;
	}

}
