package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

/** Stand-in for Bukkit's PlayerTeleportEvent: only its cause. */
public class PlayerTeleportEvent extends PlayerEvent implements Cancellable {
	private final TeleportCause cause;
	private boolean cancel;

	public PlayerTeleportEvent(Player player, TeleportCause cause) {
		super(player);
		this.cause = cause;
	}

	public TeleportCause getCause() {
		return cause;
	}

	public boolean isCancelled() {
		return cancel;
	}

	public void setCancelled(boolean cancel) {
		this.cancel = cancel;
	}

	/**
	 * Only two causes, where Bukkit's enum also has COMMAND, PLUGIN and others.
	 */
	public enum TeleportCause {
		END_PORTAL, NETHER_PORTAL
	}
}
