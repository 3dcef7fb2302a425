/*
 * Holds an item stack paired with a float chance, both set once in the package-private constructor
 * and read only through accessors.
 */
package fennebex.MegaCreeps;

import org.bukkit.inventory.ItemStack;

public class ItemContainer {
	
	private ItemStack is;
	private float chance;
	
	ItemContainer(ItemStack is, float chance){
		this.is = is;
		this.chance = chance;
	}
	
	public ItemStack item(){
		return is;
	}
	
	public float chance(){
		return chance;
	}

}
