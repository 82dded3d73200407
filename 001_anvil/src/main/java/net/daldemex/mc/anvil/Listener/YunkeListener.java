/*
 * Resets any anvil a player interacts with back to data value zero, through a low-priority handler
 * that the plugin registers when it is enabled.
 */
package net.daldemex.mc.anvil.Listener;

import net.daldemex.mc.anvil.Main;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;

public class YunkeListener implements Listener {
	Main plugin;
	public YunkeListener(Main pl) {
		plugin = pl;
	}
	@EventHandler(priority = EventPriority.LOW)
	public void onYunke(PlayerInteractEvent event) {
		// Clicks on air carry no block, so returning here keeps getClickedBlock from giving null
		// on the next check.
		if(!event.hasBlock()){
			return;
		}
		if(event.getClickedBlock().getType().equals(Material.ANVIL)){
			Block anvil = event.getClickedBlock();
			// Reset the anvil's block data so it never shows wear
			if(anvil.getData() != 0){
				anvil.setData((byte)0);
			}
		}
		
	}
}
