package org.bukkit;

/** Stand-in for the Bukkit API: chat colours, each written as its colour code. */
public enum ChatColor {
	GREEN('a'), RED('c'), GOLD('6');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}
}
