/*
 * Runs the giveall command. After checking the giveall.admin permission and that the sender is a
 * player holding a non-air item, it sends each online player the configured givemsg text and adds
 * the held stack to their inventory.
 */
package net.daldemex.mc.giveall.commands;

import net.daldemex.mc.giveall.main;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class GiveAll implements CommandExecutor {

	main plugin;
	public GiveAll(main plugin) {
		this.plugin = plugin;
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

		if (!(sender.hasPermission("giveall.admin")))
		{
			sender.sendMessage(ChatColor.RED + "No permissions");
			return true;
		}

		if (!(sender instanceof Player)) {
			sender.sendMessage("No console comamnd");
			return true;
		}

		if (((Player) sender).getItemInHand() == null || (((Player) sender).getItemInHand().getType().equals(Material.AIR)))
		{
			sender.sendMessage("No item in hand");
			return true;
		}
		else
		{
		for(Player player : plugin.getServer().getOnlinePlayers())
		{
			// Replacing every & with the section sign turns colour codes written in the config
			// into Minecraft formatting codes.
			player.sendMessage(plugin.getConfig().getString("givemsg").replaceAll("&", "\u00a7"));
			// The sender is online too, so they also receive a copy.
			player.getInventory().addItem(((Player) sender).getItemInHand());
		}
		return true;
		}
	}
}
