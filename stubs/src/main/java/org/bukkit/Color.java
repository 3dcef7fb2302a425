// Stand-in for the Bukkit API: an RGB colour, as leather armour carries it.
package org.bukkit;

public class Color {
	private final int red, green, blue;

	private Color(int red, int green, int blue) {
		this.red = red;
		this.green = green;
		this.blue = blue;
	}

	/**
	 * Bukkit rejects values outside 0 to 255; this keeps any.
	 */
	public static Color fromRGB(int red, int green, int blue) {
		return new Color(red, green, blue);
	}

	public int getRed() {
		return red;
	}

	public int getGreen() {
		return green;
	}

	public int getBlue() {
		return blue;
	}

	@Override
	public String toString() {
		return red + "," + green + "," + blue;
	}
}
