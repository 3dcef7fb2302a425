// Stand-in for the Bukkit API: what a mob holds and wears, with the chance that each drops.
package org.bukkit.inventory;

/**
 * Bukkit's EntityEquipment is an interface with a getter for each drop chance, but this class only
 * stores the chances through setters and shows them in toString.
 */
public class EntityEquipment {
	private ItemStack itemInHand, helmet, chestplate, leggings, boots;
	private float itemInHandDropChance = 0.085f, helmetDropChance = 0.085f, chestplateDropChance = 0.085f,
		leggingsDropChance = 0.085f, bootsDropChance = 0.085f;

	public void clear() {
		itemInHand = helmet = chestplate = leggings = boots = null;
	}

	public ItemStack getItemInHand() {
		return itemInHand;
	}

	public void setItemInHand(ItemStack item) {
		itemInHand = item;
	}

	public void setItemInHandDropChance(float chance) {
		itemInHandDropChance = chance;
	}

	public ItemStack getHelmet() {
		return helmet;
	}

	public void setHelmet(ItemStack item) {
		helmet = item;
	}

	public void setHelmetDropChance(float chance) {
		helmetDropChance = chance;
	}

	public ItemStack getChestplate() {
		return chestplate;
	}

	public void setChestplate(ItemStack item) {
		chestplate = item;
	}

	public void setChestplateDropChance(float chance) {
		chestplateDropChance = chance;
	}

	public ItemStack getLeggings() {
		return leggings;
	}

	public void setLeggings(ItemStack item) {
		leggings = item;
	}

	public void setLeggingsDropChance(float chance) {
		leggingsDropChance = chance;
	}

	public ItemStack getBoots() {
		return boots;
	}

	public void setBoots(ItemStack item) {
		boots = item;
	}

	public void setBootsDropChance(float chance) {
		bootsDropChance = chance;
	}

	@Override
	public String toString() {
		return "hand=" + itemInHand + "(" + itemInHandDropChance + ") helmet=" + helmet + "(" + helmetDropChance
			+ ") chestplate=" + chestplate + "(" + chestplateDropChance + ") leggings=" + leggings + "("
			+ leggingsDropChance + ") boots=" + boots + "(" + bootsDropChance + ")";
	}
}
