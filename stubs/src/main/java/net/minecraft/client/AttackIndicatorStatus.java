package net.minecraft.client;

/** Stand-in for Minecraft's attack indicator choices. */
public enum AttackIndicatorStatus {
	OFF, CROSSHAIR, HOTBAR
}
