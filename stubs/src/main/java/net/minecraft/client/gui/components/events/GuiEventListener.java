package net.minecraft.client.gui.components.events;

/** Stand-in for Minecraft's input listener: a left click, taken by whatever lies under it. */
public interface GuiEventListener {
	default boolean mouseClicked(double mouseX, double mouseY) {
		return false;
	}
}
