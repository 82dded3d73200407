package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** Stand-in for Bukkit's PlayerInventory: a list of stacks with no size limit. */
public class PlayerInventory {
	private final List<ItemStack> contents = new ArrayList<ItemStack>();

	/** Stores a copy of each stack; nothing is ever left over. */
	public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
		for (ItemStack item : items) {
			contents.add(new ItemStack(item.getType(), item.getAmount()));
		}
		return new HashMap<Integer, ItemStack>();
	}

	public ItemStack[] getContents() {
		return contents.toArray(new ItemStack[0]);
	}
}
