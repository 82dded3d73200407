/*
 * Plugin entry point that registers the anvil listener with itself as owner on enable, and prints
 * a coloured console status line on enable and on disable.
 */
package net.daldemex.mc.anvil;

import net.daldemex.mc.anvil.Listener.YunkeListener;

import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin  {
	public void onEnable() {
		this.getServer().getPluginManager().registerEvents(new YunkeListener(this), this);

		this.getServer().getConsoleSender().sendMessage("[AnvilInfinite]§bEnable");
	}
	
	public void onDisable() {
		this.getServer().getConsoleSender().sendMessage("[AnvilInfinite]§cDisable");
	}

}
