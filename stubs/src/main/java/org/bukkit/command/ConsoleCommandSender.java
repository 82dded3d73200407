package org.bukkit.command;

/** Stand-in for Bukkit's ConsoleCommandSender: prints what it is sent and holds every permission. */
public class ConsoleCommandSender implements CommandSender {
	public void sendMessage(String message) {
		System.out.println(message);
	}

	public String getName() {
		return "CONSOLE";
	}

	public boolean hasPermission(String name) {
		return true;
	}
}
