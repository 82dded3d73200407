package org.bukkit.command;

import org.bukkit.plugin.Plugin;

/** Stand-in for Bukkit's PluginCommand: a plugin.yml command, run by its plugin unless given another executor. */
public final class PluginCommand extends Command {
	private CommandExecutor executor;

	public PluginCommand(String name, Plugin owner) {
		super(name);
		this.executor = owner;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	public boolean execute(CommandSender sender, String label, String[] args) {
		return executor.onCommand(sender, this, label, args);
	}
}
