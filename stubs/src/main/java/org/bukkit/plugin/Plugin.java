package org.bukkit.plugin;

import org.bukkit.command.CommandExecutor;

/** Stand-in for Bukkit's Plugin: a plugin runs its own commands. */
public interface Plugin extends CommandExecutor {
}
