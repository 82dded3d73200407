package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

/** Stand-in for Bukkit's EntityDamageByEntityEvent: who hit whom. */
public class EntityDamageByEntityEvent extends Event implements Cancellable {
	private final Entity damager;
	private final Entity damagee;
	private boolean cancel;

	/**
	 * Carries no damage amount or cause, unlike Bukkit's event.
	 */
	public EntityDamageByEntityEvent(Entity damager, Entity damagee) {
		this.damager = damager;
		this.damagee = damagee;
	}

	public Entity getDamager() {
		return damager;
	}

	public Entity getEntity() {
		return damagee;
	}

	public boolean isCancelled() {
		return cancel;
	}

	public void setCancelled(boolean cancel) {
		this.cancel = cancel;
	}
}
