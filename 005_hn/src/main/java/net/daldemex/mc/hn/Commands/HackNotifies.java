/*
 * Handles the hacknotifies command by dispatching on the first argument to the shared stats store
 * reached through Plugin.getInstance(), which onEnable must already have set.
 */
package net.daldemex.mc.hn.Commands;

import net.daldemex.mc.hn.Plugin;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class HackNotifies implements CommandExecutor{

	@Override
	public boolean onCommand(CommandSender sender, Command cmnd, String label, String[] args) {
		if(args.length==0){
			menu(sender, label);
			return true;
		}
		if(args[0].equalsIgnoreCase("toplist")){
			Plugin.getInstance().datos.getTophacks(sender);
			return true;
		}
		// The check subcommand needs a second argument; with only one it falls through to the
		// final return.
		if(args[0].equalsIgnoreCase("check") && args.length > 1){
			sender.sendMessage(args[1] + ": " + Plugin.getInstance().datos.getREACH(args[1]));
			return true;
		}
		if(args[0].equalsIgnoreCase("delete")){
			// The confirmation is sent before eliminar() runs, so it appears even if the deletion
			// throws.
			sender.sendMessage("Datos eliminados");
			Plugin.getInstance().datos.eliminar();
			return true;
		}
		return true;
	}
	public void menu(CommandSender p,String label){
		String menu = "&3&l===HackNotifies=== \n" +
		"&bCommands:\n"+
		"/"+label + " delete \n"+
		"/"+label + " check <player> \n"+
		"/"+label + " toplist \n";
		p.sendMessage(menu.replaceAll("&", "\u00a7"));
	}
}
