package org.bukkit.entity;

import org.bukkit.Location;

/** Stand-in for Bukkit's Entity: something with a location. */
public class Entity {
	private Location location = new Location(0, 0, 0);

	public Location getLocation() {
		return location;
	}

	public boolean teleport(Location location) {
		this.location = location;
		return true;
	}
}
