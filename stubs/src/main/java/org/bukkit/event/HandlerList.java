package org.bukkit.event;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.plugin.Plugin;

/** Stand-in for Bukkit's HandlerList: one list of every registered listener with its plugin. */
public class HandlerList {
	public static final List<Map.Entry<Listener, Plugin>> listeners = new ArrayList<Map.Entry<Listener, Plugin>>();

	public static void unregisterAll() {
		listeners.clear();
	}

	public static void unregisterAll(Plugin plugin) {
		listeners.removeIf(entry -> entry.getValue() == plugin);
	}
}
