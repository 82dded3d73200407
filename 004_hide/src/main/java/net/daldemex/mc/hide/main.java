/*
 * Hides online players from one another unless a viewer has switched to seeing everyone. The
 * static players list holds the names of viewers in see-all mode. On each join, every online
 * viewer not in that list hides all online players who lack the show permission. The list lives
 * only in memory.
 */
package net.daldemex.mc.hide;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class main extends JavaPlugin implements Listener {
	ConsoleCommandSender consola;
	/**
	 * Holds the names of players in see-all mode, and showplayers toggles a name in or out.
	 */
	public static List<String> players = new ArrayList<String>();
	/**
	 * Turns ampersand color codes into section-sign codes, so "&7" becomes "§7".
	 */
	public static String getColor(String s) {
		return s.replace("&", "§");
	}

	@Override
	public void onEnable() {
		this.consola = Bukkit.getServer().getConsoleSender();
		this.consola.sendMessage(getColor("&7[&aHideJoinPlayers&7]&bPlugin ON."));
		Bukkit.getPluginManager().registerEvents(this, this);
	}

	@Override
	public void onDisable() {
		this.consola.sendMessage(getColor("&7[&aHideJoinPlayers&7]&4Plugin OFF."));
	
	}
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
	{
		if(cmd.getName().equalsIgnoreCase("showplayers")) {
			// Console senders also reach the else branch and get the permission message.
			if(sender instanceof Player && sender.hasPermission("hidejoinplayer.view")) {
				if(!players.contains(sender.getName())) {
					sender.sendMessage(getColor("&7[&cHidejoinPlayers&7]&a Ahora puedes ver a todos."));
					players.add(sender.getName());
					show((Player)sender);
				}else {
					players.remove(sender.getName());
					hide((Player)sender);
					sender.sendMessage(getColor("&7[&cHidejoinPlayers&7] &cOcultaste a todos."));
				}
			}else {
				sender.sendMessage(ChatColor.RED + "You no have permission");
			}
			
		}
		// Returns true for every command, so Bukkit never prints the usage text.
		return true;
		 
	}
	/**
	 * Runs on every join, so a newcomer becomes hidden from viewers not in see-all mode.
	 */
	@EventHandler(priority= EventPriority.HIGHEST)
	public void onPlayerJoin(PlayerJoinEvent event) {
		 for(Player pl: Bukkit.getOnlinePlayers()) {
			 if(!players.contains(pl.getName())) {
				 hide(pl);
			 }
		 }
		
	}
	
	public void hide(Player player) {
		for(Player p: Bukkit.getOnlinePlayers()) {
			// Holders of hidejoinplayer.show stay visible to every viewer.
			if(!p.hasPermission("hidejoinplayer.show")) {
				player.hidePlayer(p);
			}
		}
	}
	public static void show(Player player) {
		for(Player p: Bukkit.getOnlinePlayers()) {
			player.showPlayer(p);
		}
	}

}
