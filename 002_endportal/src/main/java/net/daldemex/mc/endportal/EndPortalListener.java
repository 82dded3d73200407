/*
 * Replaces end portal travel: a non-cancelled portal event caused by an end portal is cancelled,
 * and the configured command runs from the console instead.
 */
package net.daldemex.mc.endportal;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerPortalEvent;
import org.bukkit.event.player.PlayerTeleportEvent;

public class EndPortalListener implements Listener
{
	EndPortal plugin;
	
	//构造函数
	public EndPortalListener(EndPortal pl){
		plugin = pl;
	}
	
	//末地传送门事件
	@EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
	public void onend(PlayerPortalEvent e){
		if(e.getCause() == PlayerTeleportEvent.TeleportCause.END_PORTAL){
			e.setCancelled(true);
			// %p becomes the player's name, so "spawn %p" for Steve runs "spawn Steve".
			plugin.getServer().dispatchCommand(plugin.getServer().getConsoleSender(), plugin.getConfig().getString("command").replace("%p", e.getPlayer().getName()));
		}
	}

}
