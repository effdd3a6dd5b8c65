package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.Entity;

/** Stand-in for Minecraft's client: the one instance, its window, options, player and screen. */
public class Minecraft {
	private static Minecraft instance;

	public Options options = new Options();
	public final Font font = new Font();
	public final Gui gui = new Gui(this);
	public LocalPlayer player;
	public Entity crosshairPickEntity;
	public Screen screen;
	private final Window window = new Window();

	private Minecraft() {}

	public static Minecraft getInstance() {
		if (instance == null) {
			instance = new Minecraft();
		}
		return instance;
	}

	public Window getWindow() {
		return window;
	}

	/** Closes the current screen, then shows the new one at the window's gui-scaled size; null shows none. */
	public void setScreen(Screen screen) {
		if (this.screen != null) {
			this.screen.removed();
		}
		this.screen = screen;
		if (screen != null) {
			screen.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
		}
	}
}
