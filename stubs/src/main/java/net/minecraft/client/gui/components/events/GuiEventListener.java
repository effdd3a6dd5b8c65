package net.minecraft.client.gui.components.events;

/** Stand-in for Minecraft's input listener: pointer position and a left click. */
public interface GuiEventListener {
	default boolean isMouseOver(double mouseX, double mouseY) {
		return false;
	}

	default boolean mouseClicked(double mouseX, double mouseY) {
		return false;
	}
}
