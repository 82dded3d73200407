package org.bukkit.event.player;

import org.bukkit.entity.Player;

/** Stand-in for Bukkit's PlayerPortalEvent. */
public class PlayerPortalEvent extends PlayerTeleportEvent {
	/**
	 * Takes no from or to location, unlike Bukkit's constructor.
	 */
	public PlayerPortalEvent(Player player, TeleportCause cause) {
		super(player, cause);
	}
}
