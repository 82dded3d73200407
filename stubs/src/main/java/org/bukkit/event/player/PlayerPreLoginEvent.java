package org.bukkit.event.player;

import java.net.InetAddress;

import org.bukkit.event.Event;

/** Stand-in for Bukkit's PlayerPreLoginEvent: a login that handlers may refuse. */
public class PlayerPreLoginEvent extends Event {
	private final String name;
	private final InetAddress ipAddress;
	private Result result = Result.ALLOWED;
	private String message = "";

	public PlayerPreLoginEvent(String name, InetAddress ipAddress) {
		this.name = name;
		this.ipAddress = ipAddress;
	}

	public String getName() {
		return name;
	}

	public InetAddress getAddress() {
		return ipAddress;
	}

	public Result getResult() {
		return result;
	}

	public void setResult(Result result) {
		this.result = result;
	}

	public String getKickMessage() {
		return message;
	}

	public void setKickMessage(String message) {
		this.message = message;
	}

	public void disallow(Result result, String message) {
		this.result = result;
		this.message = message;
	}

	/**
	 * Only ALLOWED and KICK_OTHER, unlike Bukkit, which also has KICK_FULL, KICK_BANNED and
	 * KICK_WHITELIST.
	 */
	public enum Result {
		ALLOWED, KICK_OTHER
	}
}
