package net.minecraft.client;

/** Stand-in for Minecraft's frame timing. */
public interface DeltaTracker {
	DeltaTracker ZERO = runsNormally -> 0f;

	float getGameTimeDeltaPartialTick(boolean runsNormally);
}
