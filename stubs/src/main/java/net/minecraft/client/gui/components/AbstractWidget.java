package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

/** Stand-in for Minecraft's widget: a labelled box that takes clicks inside it. */
public abstract class AbstractWidget implements Renderable, GuiEventListener {
	private static final int BACKGROUND = 0xFF3C3C3C;
	private static final int LABEL = 0xFFFFFFFF;

	protected int width;
	protected int height;
	private int x;
	private int y;
	private Component message;
	private Tooltip tooltip;

	protected AbstractWidget(int x, int y, int width, int height, Component message) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.message = message;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public int getWidth() {
		return width;
	}

	public Component getMessage() {
		return message;
	}

	public void setMessage(Component message) {
		this.message = message;
	}

	public Tooltip getTooltip() {
		return tooltip;
	}

	public void setTooltip(Tooltip tooltip) {
		this.tooltip = tooltip;
	}

	public boolean isMouseOver(double mouseX, double mouseY) {
		return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
	}

	@Override
	public boolean mouseClicked(double mouseX, double mouseY) {
		// Takes any click inside the box, where Minecraft also requires the widget to be active
		// and visible.
		if (!isMouseOver(mouseX, mouseY)) {
			return false;
		}
		onClick(mouseX, mouseY);
		return true;
	}

	public void onClick(double mouseX, double mouseY) {}

	@Override
	public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
		// A flat box and a centred label, where Minecraft's buttons and sliders draw sprites.
		graphics.fill(x, y, x + width, y + height, BACKGROUND);
		var font = Minecraft.getInstance().font;
		graphics.text(font, message, x + (width - font.width(message)) / 2, y + (height - 8) / 2, LABEL);
	}
}
