// Stand-in for the Bukkit API: the colour of leather armour, brown unless set.
package org.bukkit.inventory.meta;

import org.bukkit.Color;

public class LeatherArmorMeta extends ItemMeta {
	private Color color = Color.fromRGB(160, 101, 64);

	public Color getColor() {
		return color;
	}

	public void setColor(Color color) {
		this.color = color;
	}

	@Override
	public String toString() {
		return super.toString() + " color=" + color;
	}
}
