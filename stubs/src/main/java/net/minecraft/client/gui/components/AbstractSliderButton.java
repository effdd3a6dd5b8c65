package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

/** Stand-in for Minecraft's slider: {@code value} runs 0 to 1 across the track, and a click moves it to the point. */
public abstract class AbstractSliderButton extends AbstractWidget {
	protected double value;

	public AbstractSliderButton(int x, int y, int width, int height, Component message, double value) {
		super(x, y, width, height, message);
		this.value = value;
	}

	protected abstract void updateMessage();

	protected abstract void applyValue();

	@Override
	public void onClick(double mouseX, double mouseY) {
		// The handle is 8 wide, so the track runs from x + 4 to x + width - 4.
		double old = value;
		value = Math.max(0d, Math.min(1d, (mouseX - (getX() + 4)) / (width - 8)));
		if (old != value) {
			applyValue();
		}
		updateMessage();
	}
}
