package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

/** Stand-in for Minecraft's screen: its size, widgets, drawing and clicks. */
public abstract class Screen implements Renderable {
	protected final Component title;
	public int width;
	public int height;
	protected Minecraft minecraft;
	protected Font font;
	private final List<GuiEventListener> children = new ArrayList<>();
	private final List<Renderable> renderables = new ArrayList<>();

	protected Screen(Component title) {
		this.title = title;
	}

	public Component getTitle() {
		return title;
	}

	/** Sizes the screen and builds its widgets anew. */
	public final void init(Minecraft minecraft, int width, int height) {
		this.minecraft = minecraft;
		this.font = minecraft.font;
		this.width = width;
		this.height = height;
		children.clear();
		renderables.clear();
		init();
	}

	protected void init() {}

	/** Called when another screen takes this one's place. */
	public void removed() {}

	/** Escape or back. */
	public void onClose() {
		minecraft.setScreen(null);
	}

	protected <T extends GuiEventListener & Renderable> T addRenderableWidget(T widget) {
		children.add(widget);
		renderables.add(widget);
		return widget;
	}

	protected <T extends Renderable> T addRenderableOnly(T renderable) {
		renderables.add(renderable);
		return renderable;
	}

	public List<? extends GuiEventListener> children() {
		return children;
	}

	/** A click at a point reaches the widget under it. */
	public boolean mouseClicked(double mouseX, double mouseY) {
		// Stops at the first child that takes the click, as Minecraft does, but without the focus
		// and dragging that Minecraft sets on that child.
		for (GuiEventListener child : children) {
			if (child.mouseClicked(mouseX, mouseY)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
		// Only the renderables are drawn, where Minecraft's screen draws its background first.
		for (Renderable renderable : renderables) {
			renderable.extractRenderState(graphics, mouseX, mouseY, partialTick);
		}
	}
}
