package dev.dormeren.client.gui;

import dev.dormeren.config.ColorSlot;
import dev.dormeren.hud.Canvas;
import dev.dormeren.hud.CrosshairHud;

import java.util.function.Supplier;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.screens.Screen;

/**
 * Draws a preview of the crosshair being edited, in the color of the currently
 * selected slot. The slot is read live: switching it recolours the preview without
 * rebuilding the screen.
 */
final class CrosshairPreview implements Renderable {

	/**
	 * The screen is read on every frame rather than its size copied here, so the preview
	 * re-centres after a resize.
	 */
	private final Screen screen;
	private final Supplier<ColorSlot> slot;

	CrosshairPreview(Screen screen, Supplier<ColorSlot> slot) {
		this.screen = screen;
		this.slot = slot;
	}

	@Override
	public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
		// The slot and screen size are read on every frame, so a slot switch or a resize shows at
		// once without rebuilding the screen.
		CrosshairHud.paintPreview(new Canvas(graphics), screen.width, screen.height, slot.get());
	}
}
