package dev.dormeren.client.gui;

import net.minecraft.client.Options;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Vanilla-style options screen: the title on top, a centred two-column grid of rows under it,
 * and a Done button. Leaving it, by Done or Escape, goes back to the screen it was opened from.
 */
public abstract class CrosshairOptionsScreen extends Screen {

	/** Two 150-wide columns 10 apart: 310 wide in all. */
	private static final int COLUMN_WIDTH = 150;
	private static final int COLUMN_GAP = 10;
	private static final int ROW_HEIGHT = 20;
	private static final int ROW_SPACING = 4;
	private static final int TITLE_Y = 15;
	private static final int FIRST_ROW_Y = 32;
	private static final int DONE_WIDTH = 200;
	private static final int TITLE_COLOR = 0xFFFFFFFF;

	protected final Screen lastScreen;
	protected final Options options;
	/** Where the next row goes; reset on every init. */
	private int nextRowY;

	protected CrosshairOptionsScreen(Screen lastScreen, Options options, Component title) {
		super(title);
		this.lastScreen = lastScreen;
		this.options = options;
	}

	/** Adds the screen's rows through {@link #addRow}. */
	protected abstract void addOptions();

	/** Places one row of the grid: left column, then right column. */
	protected void addRow(AbstractWidget left, AbstractWidget right) {
		int x = (width - 2 * COLUMN_WIDTH - COLUMN_GAP) / 2;
		left.setPosition(x, nextRowY);
		right.setPosition(x + COLUMN_WIDTH + COLUMN_GAP, nextRowY);
		addRenderableWidget(left);
		addRenderableWidget(right);
		nextRowY += ROW_HEIGHT + ROW_SPACING;
	}

	@Override
	protected void init() {
		nextRowY = FIRST_ROW_Y;
		addOptions();
		Button done = Button.builder(Component.translatable("gui.done"), button -> onClose())
			.width(DONE_WIDTH)
			.build();
		done.setPosition((width - DONE_WIDTH) / 2, nextRowY + ROW_SPACING);
		addRenderableWidget(done);
	}

	@Override
	public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
		super.extractRenderState(graphics, mouseX, mouseY, partialTick);
		graphics.text(font, title, (width - font.width(title)) / 2, TITLE_Y, TITLE_COLOR);
	}

	@Override
	public void onClose() {
		// The subclass's removed() saves once the parent has replaced this screen.
		minecraft.setScreen(lastScreen);
	}
}
