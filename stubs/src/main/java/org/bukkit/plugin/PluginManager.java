package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;

/** Stand-in for Bukkit's PluginManager: registers listeners and calls their @EventHandler methods. */
public class PluginManager {
	public void registerEvents(Listener listener, Plugin plugin) {
		HandlerList.listeners.add(new AbstractMap.SimpleEntry<Listener, Plugin>(listener, plugin));
	}

	/** Runs the handlers of the event's type, LOWEST priority first, skipping ignoreCancelled ones once it is cancelled. */
	public void callEvent(Event event) {
		List<Map.Entry<Listener, Method>> handlers = new ArrayList<Map.Entry<Listener, Method>>();
		for (Map.Entry<Listener, Plugin> registered : HandlerList.listeners) {
			// Only public handlers are found here, while Bukkit also takes the listener's
			// non-public ones.
			for (Method method : registered.getKey().getClass().getMethods()) {
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
					handlers.add(new AbstractMap.SimpleEntry<Listener, Method>(registered.getKey(), method));
				}
			}
		}
		handlers.sort(Comparator.comparing(handler -> handler.getValue().getAnnotation(EventHandler.class).priority()));
		for (Map.Entry<Listener, Method> handler : handlers) {
			if (handler.getValue().getAnnotation(EventHandler.class).ignoreCancelled() && event instanceof Cancellable
					&& ((Cancellable) event).isCancelled()) {
				continue;
			}
			try {
				handler.getValue().invoke(handler.getKey(), event);
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			} catch (InvocationTargetException e) {
				// A throwing handler ends the call here, while Bukkit logs the error and goes on.
				throw new IllegalStateException(e.getCause());
			}
		}
	}
}
