/*
 * Only names exactly as they stand under commands in plugin.yml are registered, so a command
 * called by one of its plugin.yml aliases answers Unknown command here, unlike Bukkit, which
 * registers those aliases too.
 */
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerPortalEvent;
import org.bukkit.event.player.PlayerPreLoginEvent;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in server, not a Minecraft server: loads the plugin jars in plugins/, then plays the console lines
 * that the README lists, with players who exist only as names and addresses.
 */
public class StandInServer implements Server {
	private final File folder;
	private final ConsoleCommandSender console = new ConsoleCommandSender();
	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, Player> online = new LinkedHashMap<String, Player>();
	private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
	private final List<JavaPlugin> plugins = new ArrayList<JavaPlugin>();

	/** A server whose plugins keep their data under folder/plugins. */
	public StandInServer(File folder) {
		this.folder = folder;
		HandlerList.unregisterAll();
		Bukkit.setServer(this);
	}

	public static void main(String[] args) throws Exception {
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		StandInServer server = new StandInServer(new File("."));
		File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
		jars = jars == null ? new File[0] : jars;
		Arrays.sort(jars);
		for (File jar : jars) {
			server.load(new URLClassLoader(new URL[] {jar.toURI().toURL()}, StandInServer.class.getClassLoader()));
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
			try {
				server.console(line);
			} catch (Exception e) {
				System.out.println("Error: " + e);
			}
		}
		server.stop();
	}

	/** Loads the plugin whose plugin.yml the loader holds, registers its commands and enables it. */
	public JavaPlugin load(ClassLoader loader) throws Exception {
		Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
		String name = (String) description.get("name");
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, new File(folder, "plugins/" + name), loader);
		Map<?, ?> declared = (Map<?, ?>) description.get("commands");
		for (Object command : declared == null ? new ArrayList<Object>() : declared.keySet()) {
			commands.put(command.toString(), new PluginCommand(command.toString(), plugin));
		}
		plugins.add(plugin);
		plugin.onEnable();
		return plugin;
	}

	/** Disables every plugin. */
	public void stop() {
		for (JavaPlugin plugin : plugins) {
			plugin.onDisable();
			HandlerList.unregisterAll(plugin);
		}
		plugins.clear();
	}

	/** Plays one console line, as the README describes them. */
	public void console(String line) throws Exception {
		String[] word = line.trim().split(" ");
		switch (word[0]) {
		case "join":
			join(word[1], word[2]);
			break;
		case "quit":
			online.remove(word[1]);
			System.out.println(word[1] + " left the game");
			break;
		case "op":
			player(word[1]).setOp(true);
			break;
		case "perm":
			player(word[1]).grant(word[2]);
			break;
		case "hold":
			player(word[1]).setItemInHand(new ItemStack(Material.valueOf(word[2]), Integer.parseInt(word[3])));
			break;
		case "as":
			dispatchCommand(player(word[1]), line.trim().split(" ", 3)[2].replaceFirst("^/", ""));
			break;
		case "click":
			Material type = Material.valueOf(word[2]);
			Block block = type == Material.AIR ? null : new Block(type, Byte.parseByte(word[3]));
			pluginManager.callEvent(new PlayerInteractEvent(player(word[1]), block));
			System.out.println(block == null ? "Clicked air" : "Block data: " + block.getData());
			break;
		case "portal":
			PlayerPortalEvent portal = new PlayerPortalEvent(player(word[1]), TeleportCause.valueOf(word[2]));
			pluginManager.callEvent(portal);
			System.out.println(word[1] + (portal.isCancelled() ? " did not go through: the portal event was cancelled" : " went through the portal"));
			break;
		case "hit":
			Entity damager = word[1].equals("arrow") ? new Arrow() : player(word[1]);
			damager.teleport(new Location(0, 0, 0));
			player(word[2]).teleport(new Location(Double.parseDouble(word[3]), 0, 0));
			pluginManager.callEvent(new EntityDamageByEntityEvent(damager, player(word[2])));
			break;
		case "look":
			Player looker = player(word[1]);
			List<String> unseen = new ArrayList<String>();
			for (Player other : online.values()) {
				if (!looker.canSee(other)) {
					unseen.add(other.getName());
				}
			}
			System.out.println(word[1] + " holds " + looker.getItemInHand() + ", inventory " + Arrays.toString(looker.getInventory().getContents())
					+ ", can't see " + unseen);
			break;
		default:
			dispatchCommand(console, line.trim());
		}
	}

	/** A login: refused logins print their kick message, accepted ones go online and join. */
	private void join(String name, String address) throws Exception {
		PlayerPreLoginEvent login = new PlayerPreLoginEvent(name, InetAddress.getByName(address));
		pluginManager.callEvent(login);
		if (login.getResult() != PlayerPreLoginEvent.Result.ALLOWED) {
			System.out.println(name + " was kicked: " + login.getKickMessage());
			return;
		}
		Player player = new Player(name, new InetSocketAddress(login.getAddress(), 25565));
		online.put(name, player);
		System.out.println(name + " joined the game");
		pluginManager.callEvent(new PlayerJoinEvent(player));
	}

	private Player player(String name) {
		Player player = online.get(name);
		if (player == null) {
			throw new IllegalArgumentException("no player " + name + " is online");
		}
		return player;
	}

	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	/** Runs a plugin.yml command; any other answers "Unknown command". */
	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] word = commandLine.split(" ");
		PluginCommand command = commands.get(word[0].toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command: " + commandLine);
			return false;
		}
		return command.execute(sender, word[0], Arrays.copyOfRange(word, 1, word.length));
	}

	public Collection<? extends Player> getOnlinePlayers() {
		return new ArrayList<Player>(online.values());
	}

	public Player getPlayer(String name) {
		// Only an exact, case-sensitive name is found, unlike Bukkit, whose getPlayer(String) also
		// matches a case-insensitive prefix of an online player's name when no exact match exists.
		return online.get(name);
	}

	public PluginCommand getPluginCommand(String name) {
		// Only the exact plugin.yml key is found, unlike Bukkit, which ignores case here and also
		// finds a plugin command by its alias.
		return commands.get(name);
	}
}
