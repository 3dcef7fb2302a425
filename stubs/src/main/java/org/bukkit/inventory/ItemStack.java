// Stand-in for the Bukkit API: a stack of items with its data value and meta.
package org.bukkit.inventory;

import java.util.Map;
import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class ItemStack {
	private final Material type;
	private int amount;
	/**
	 * Final, with no setter, unlike Bukkit's ItemStack, where setDurability can change it.
	 */
	private final short durability;
	private ItemMeta meta;

	public ItemStack(Material type) {
		this(type, 1, (short) 0);
	}

	public ItemStack(Material type, int amount, short durability) {
		this.type = type;
		this.amount = amount;
		this.durability = durability;
	}

	public Material getType() {
		return type;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public short getDurability() {
		return durability;
	}

	/** A copy of the meta that fits the material; AIR has none. */
	public ItemMeta getItemMeta() {
		if (meta != null) {
			return meta.clone();
		}
		switch (type) {
		case AIR: return null;
		case WRITTEN_BOOK: case BOOK_AND_QUILL: return new BookMeta();
		case LEATHER_HELMET: case LEATHER_CHESTPLATE: case LEATHER_LEGGINGS: case LEATHER_BOOTS: return new LeatherArmorMeta();
		case SKULL_ITEM: return new SkullMeta();
		default: return new ItemMeta();
		}
	}

	public boolean setItemMeta(ItemMeta meta) {
		this.meta = meta == null ? null : meta.clone();
		return true;
	}

	public boolean hasItemMeta() {
		return meta != null;
	}

	/**
	 * No check is made here: the level-restriction flag is passed as true, so any level or item is
	 * accepted, while Bukkit's addEnchantment throws IllegalArgumentException for a level out of
	 * range or an enchantment that cannot go on the item.
	 */
	public void addEnchantment(Enchantment e, int level) {
		ItemMeta m = getItemMeta();
		m.addEnchant(e, level, true);
		meta = m;
	}

	public Map<Enchantment, Integer> getEnchantments() {
		return getItemMeta().getEnchants();
	}

	public int getEnchantmentLevel(Enchantment e) {
		return getEnchantments().getOrDefault(e, 0);
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof ItemStack)) {
			return false;
		}
		ItemStack is = (ItemStack) o;
		return type == is.type && amount == is.amount && durability == is.durability && Objects.equals(meta, is.meta);
	}

	@Override
	public int hashCode() {
		return Objects.hash(type, amount, durability);
	}

	@Override
	public String toString() {
		return type + (durability != 0 ? ":" + durability : "") + " x" + amount + (meta == null ? "" : meta.toString());
	}
}
