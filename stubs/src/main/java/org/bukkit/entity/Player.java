package org.bukkit.entity;

import java.net.InetSocketAddress;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/** Stand-in for Bukkit's Player: messages to it print as "[name] message". */
public class Player extends Entity implements CommandSender {
	private final String name;
	private final InetSocketAddress address;
	private final Set<String> permissions = new HashSet<String>();
	private final Set<Player> hidden = new HashSet<Player>();
	private final PlayerInventory inventory = new PlayerInventory();
	/**
	 * The held item is kept apart from the inventory, unlike Bukkit, where it is the selected
	 * inventory slot; so addItem never reaches the hand, and the held stack is not among the
	 * contents.
	 */
	private ItemStack itemInHand = new ItemStack(Material.AIR, 0);
	private boolean op;

	public Player(String name, InetSocketAddress address) {
		this.name = name;
		this.address = address;
	}

	public String getName() {
		return name;
	}

	public String getDisplayName() {
		return name;
	}

	public InetSocketAddress getAddress() {
		return address;
	}

	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message);
	}

	public boolean isOp() {
		return op;
	}

	public void setOp(boolean value) {
		op = value;
	}

	/** Grants a permission, as a permissions plugin would; not a Bukkit member. */
	public void grant(String permission) {
		permissions.add(permission);
	}

	public boolean hasPermission(String name) {
		return permissions.contains(name) || op;
	}

	public boolean isOnline() {
		return Bukkit.getServer().getPlayer(name) == this;
	}

	public ItemStack getItemInHand() {
		return itemInHand;
	}

	public void setItemInHand(ItemStack item) {
		itemInHand = item;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public void hidePlayer(Player player) {
		if (player != this) {
			hidden.add(player);
		}
	}

	public void showPlayer(Player player) {
		hidden.remove(player);
	}

	public boolean canSee(Player player) {
		return !hidden.contains(player);
	}
}
