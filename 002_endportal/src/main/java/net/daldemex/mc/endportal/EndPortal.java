/*
 * Bukkit plugin that registers the end portal listener on enable and writes default config values
 * to the config file. The command with exactly one argument reloads the plugin by running the
 * disable and enable steps around a config reload.
 */
package net.daldemex.mc.endportal;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.event.HandlerList;
import org.bukkit.plugin.java.JavaPlugin;

public class EndPortal extends JavaPlugin {

	//载入
	@Override
	public void onEnable()
	{
		getServer().getPluginManager().registerEvents(new EndPortalListener(this), this);
		getConfig().options().copyDefaults(true);
		saveConfig();
		getServer().getConsoleSender().sendMessage("[EndPortalCommands by Marlow]" + ChatColor.GREEN + "Enable");
	}
	
	//卸载
	@Override
	public void onDisable(){
		getServer().getConsoleSender().sendMessage("[EndPortalCommands by Marlow]" + ChatColor.GREEN + "Disable");
	}
	
	//指令
	public boolean onCommand(CommandSender sender, Command cmd, String Label, String[] args)
	{
		if (Label.equalsIgnoreCase("endportalcmd"))
		{
			// Any single argument triggers the reload, not only "reload". Zero, two or more
			// arguments just print the usage line.
			if (args.length < 1 || args.length > 1)
			{
				sender.sendMessage(ChatColor.AQUA + "commands : /endportalcmd reload");
			} else {
				sender.sendMessage(ChatColor.GREEN + "Reload plugin endportalscmd");
				onDisable();
				// onEnable registers the listener again, so drop the old one first
				HandlerList.unregisterAll(this);
				// The config is reread before onEnable, so copyDefaults and saveConfig act on the
				// current file contents.
				reloadConfig();
				onEnable();
			}
		}
		return true;
	}
}
