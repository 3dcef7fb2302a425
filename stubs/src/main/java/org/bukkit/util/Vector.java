// Stand-in for the Bukkit API: a mutable 3D vector.
package org.bukkit.util;

public class Vector {
	private double x, y, z;

	public Vector(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public double getZ() {
		return z;
	}

	public Vector normalize() {
		return multiply(1 / Math.sqrt(x * x + y * y + z * z));
	}

	public Vector multiply(double d) {
		x *= d;
		y *= d;
		z *= d;
		return this;
	}

	@Override
	public String toString() {
		// Prints two decimals per coordinate, while Bukkit's Vector prints each coordinate in
		// full.
		return String.format(java.util.Locale.ROOT, "%.2f,%.2f,%.2f", x, y, z);
	}
}
