package org.bukkit;

/** Stand-in for Bukkit's Material: a few block and item types. */
public enum Material {
	AIR, ANVIL, STONE, DIRT, DIAMOND
}
