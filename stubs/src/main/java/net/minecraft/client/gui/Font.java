package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

/** Stand-in for Minecraft's font: every glyph 6 pixels wide, lines 9 high. */
public class Font {
	public final int lineHeight = 9;

	public int width(Component text) {
		return text.getString().length() * 6;
	}
}
