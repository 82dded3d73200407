package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

/** Stand-in for Bukkit's PlayerInteractEvent: a right click on a block, or on air when the block is null. */
public class PlayerInteractEvent extends PlayerEvent implements Cancellable {
	private final Block block;
	private boolean cancel;

	public PlayerInteractEvent(Player who, Block block) {
		super(who);
		this.block = block;
	}

	public boolean hasBlock() {
		return block != null;
	}

	public Block getClickedBlock() {
		return block;
	}

	public boolean isCancelled() {
		return cancel;
	}

	public void setCancelled(boolean cancel) {
		this.cancel = cancel;
	}
}
