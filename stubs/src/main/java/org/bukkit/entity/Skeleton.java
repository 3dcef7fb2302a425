// Stand-in for the Bukkit API: a skeleton, normal or wither.
package org.bukkit.entity;

import org.bukkit.Location;

public class Skeleton extends Monster {
	public enum SkeletonType {
		NORMAL, WITHER
	}

	private SkeletonType skeletonType = SkeletonType.NORMAL;

	public Skeleton(EntityType type, Location location) {
		super(type, location);
	}

	public void setSkeletonType(SkeletonType t) {
		skeletonType = t;
	}

	@Override
	protected String flags() {
		return " " + skeletonType.name().toLowerCase();
	}
}
