package org.bukkit;

import java.util.Collection;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

/** Stand-in for Bukkit's Server: the members the plugins call, implemented by standin.StandInServer. */
public interface Server {
	ConsoleCommandSender getConsoleSender();

	PluginManager getPluginManager();

	boolean dispatchCommand(CommandSender sender, String commandLine);

	Collection<? extends Player> getOnlinePlayers();

	Player getPlayer(String name);

	PluginCommand getPluginCommand(String name);
}
