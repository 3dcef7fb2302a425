// Stand-in for the Bukkit API: a player's 36 slots, the held slot first, and four armour slots.
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.Iterator;

import org.bukkit.Material;

public class PlayerInventory implements Iterable<ItemStack> {
	private final ItemStack[] contents = new ItemStack[36];
	private ItemStack helmet, chestplate, leggings, boots;

	public Iterator<ItemStack> iterator() {
		return Arrays.asList(contents).iterator();
	}

	public ItemStack getItem(int slot) {
		return contents[slot];
	}

	public void setItem(int slot, ItemStack item) {
		contents[slot] = item == null || item.getType() == Material.AIR ? null : item;
	}

	public int first(Material m) {
		for (int i = 0; i < contents.length; i++) {
			if (contents[i] != null && contents[i].getType() == m) {
				return i;
			}
		}
		return -1;
	}

	public boolean contains(Material m) {
		return first(m) != -1;
	}

	/** Puts each stack into the first empty slot; what does not fit is dropped. */
	public void addItem(ItemStack... items) {
		for (ItemStack item : items) {
			// Each stack takes a whole empty slot, so two single dirt stacks fill two slots, while
			// Bukkit's addItem first tops up partial stacks of the same item and returns the
			// leftovers as a map.
			int slot = Arrays.asList(contents).indexOf(null);
			if (slot != -1) {
				setItem(slot, item);
			}
		}
	}

	public void clear() {
		Arrays.fill(contents, null);
		helmet = chestplate = leggings = boots = null;
	}

	public ItemStack getHelmet() {
		return helmet;
	}

	public void setHelmet(ItemStack item) {
		helmet = item;
	}

	public ItemStack getChestplate() {
		return chestplate;
	}

	public void setChestplate(ItemStack item) {
		chestplate = item;
	}

	public ItemStack getLeggings() {
		return leggings;
	}

	public void setLeggings(ItemStack item) {
		leggings = item;
	}

	public ItemStack getBoots() {
		return boots;
	}

	public void setBoots(ItemStack item) {
		boots = item;
	}

	@Override
	public String toString() {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < contents.length; i++) {
			if (contents[i] != null) {
				s.append(" [").append(i).append("] ").append(contents[i]);
			}
		}
		return "inventory:" + s + " helmet=" + helmet + " chestplate=" + chestplate + " leggings=" + leggings + " boots=" + boots;
	}
}
