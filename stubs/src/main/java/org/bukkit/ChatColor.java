package org.bukkit;

/** Stand-in for Bukkit's ChatColor: the colours the plugins use, each printing as its § code. */
public enum ChatColor {
	DARK_AQUA('3'), GOLD('6'), BLUE('9'), GREEN('a'), AQUA('b'), RED('c'), WHITE('f');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}
}
