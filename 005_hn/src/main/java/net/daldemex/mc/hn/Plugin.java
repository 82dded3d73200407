/*
 * Sets up the plugin: onEnable registers the reach listener, opens the dats.db store in the data
 * folder, binds the hacknotifies command, and publishes the static instance that the command reads
 * through getInstance().
 */
package net.daldemex.mc.hn;

import java.io.File;

import net.daldemex.mc.hn.Commands.HackNotifies;
import net.daldemex.mc.hn.Listener.AntiHack;
import net.daldemex.mc.hn.StatsManager.SQLite;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Plugin extends JavaPlugin {

	public SQLite datos;
	public ConsoleCommandSender consola;
	public static Plugin p;

	public void onEnable() {
		this.consola = getServer().getConsoleSender();
		PluginManager pm = getServer().getPluginManager();
		pm.registerEvents(new AntiHack(this), this);
		datos = new SQLite(new File(getDataFolder(), "dats.db"));
		getCommand("hacknotifies").setExecutor(new HackNotifies());
		// Assigned last, so getInstance() returns null until this line runs.
		p = this;
	}

	public void onDisable() {

		datos.closeConnection();
	}

	public void bcadmin(String message) {

		for (Player p : getServer().getOnlinePlayers()) {
			if (p.isOp() || p.hasPermission("daldemex.admin")) {
				p.sendMessage(message);
			}
		}
	}

	public static Plugin getInstance() {
		return p;
	}
}
