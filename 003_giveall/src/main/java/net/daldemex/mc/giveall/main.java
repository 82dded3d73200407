/*
 * Plugin entry point: on enable it saves the config with its defaults filled in, binds GiveAll to
 * the giveall command, and logs to the console.
 */
package net.daldemex.mc.giveall;

import net.daldemex.mc.giveall.commands.GiveAll;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

public class main extends JavaPlugin {

	CommandSender consola;
	public void onEnable() {
		getConfig().options().copyDefaults(true);
		saveConfig();

		this.getCommand("giveall").setExecutor(new GiveAll(this));
		consola = getServer().getConsoleSender();
		consola.sendMessage(ChatColor.GREEN + "[GiveItemallbyPluginDev] Enable");

	}

	public void onDisable()
	{
		// Relies on consola having been set in onEnable.
		consola.sendMessage(ChatColor.GREEN + "[GiveItemallbyPluginDev] Disable");

	}
}
