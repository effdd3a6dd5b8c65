package com.mojang.blaze3d.platform;

/** Stand-in for Minecraft's game window: a size in real pixels and a gui scale, no real window. */
public final class Window {
	private int width = 854;
	private int height = 480;
	private int guiScale = 2;

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public int getGuiScale() {
		return guiScale;
	}

	public void setGuiScale(int guiScale) {
		this.guiScale = guiScale;
	}

	/** Sets the size in real pixels, as resizing the window would. */
	public void setSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int getGuiScaledWidth() {
		return (width + guiScale - 1) / guiScale;
	}

	public int getGuiScaledHeight() {
		return (height + guiScale - 1) / guiScale;
	}
}
