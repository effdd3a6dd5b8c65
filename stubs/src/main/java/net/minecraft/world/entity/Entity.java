package net.minecraft.world.entity;

import net.minecraft.world.phys.Vec3;

/** Stand-in for Minecraft's entity: its motion and movement state, set by hand. */
public class Entity {
	private Vec3 deltaMovement = Vec3.ZERO;
	private boolean onGround = true;
	private boolean sprinting;

	/** Removal is not stood in, so only a living entity's health can end this. */
	public boolean isAlive() {
		return true;
	}

	public Vec3 getDeltaMovement() {
		return deltaMovement;
	}

	public void setDeltaMovement(Vec3 deltaMovement) {
		this.deltaMovement = deltaMovement;
	}

	public boolean onGround() {
		return onGround;
	}

	public void setOnGround(boolean onGround) {
		this.onGround = onGround;
	}

	public boolean isSprinting() {
		return sprinting;
	}

	public void setSprinting(boolean sprinting) {
		this.sprinting = sprinting;
	}

	/** One game tick. */
	public void tick() {}
}
