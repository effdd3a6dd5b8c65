package net.minecraft.client;

/** Stand-in for Minecraft's game options: only the attack indicator setting. */
public class Options {
	private final OptionInstance<AttackIndicatorStatus> attackIndicator = new OptionInstance<>(AttackIndicatorStatus.CROSSHAIR);

	public OptionInstance<AttackIndicatorStatus> attackIndicator() {
		return attackIndicator;
	}
}
