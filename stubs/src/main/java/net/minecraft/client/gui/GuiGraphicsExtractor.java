package net.minecraft.client.gui;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Locale;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

/**
 * Stand-in for Minecraft's GuiGraphicsExtractor. No renderer: it keeps a list of what was drawn,
 * each rectangle mapped through {@link #pose()} into gui coordinates and cut to the scissor.
 */
public class GuiGraphicsExtractor {

	/** One thing drawn: a fill, a text (its string) or a sprite (its id), in gui coordinates. */
	public record Drawn(String what, float x0, float y0, float x1, float y1, int color, int stratum) {
		@Override
		public String toString() {
			return String.format(Locale.ROOT, "%s at %.1f,%.1f size %.1fx%.1f color #%08X layer %d",
				what, x0, y0, x1 - x0, y1 - y0, color, stratum);
		}
	}

	private final int guiWidth;
	private final int guiHeight;
	private final Matrix3x2fStack pose = new Matrix3x2fStack(16);
	private final Deque<float[]> scissors = new ArrayDeque<>();
	private final List<Drawn> drawn = new ArrayList<>();
	private int stratum;

	public GuiGraphicsExtractor(int guiWidth, int guiHeight) {
		this.guiWidth = guiWidth;
		this.guiHeight = guiHeight;
	}

	public int guiWidth() {
		return guiWidth;
	}

	public int guiHeight() {
		return guiHeight;
	}

	public Matrix3x2fStack pose() {
		return pose;
	}

	public void fill(int x0, int y0, int x1, int y1, int color) {
		record("fill", x0, y0, x1, y1, color);
	}

	public void text(Font font, Component text, int x, int y, int color) {
		record(text.getString(), x, y, x + font.width(text), y + font.lineHeight, color);
	}

	public void blitSprite(RenderPipeline pipeline, Identifier sprite, int x, int y, int width, int height) {
		record(sprite.toString(), x, y, x + width, y + height, 0xFFFFFFFF);
	}

	public void enableScissor(int x0, int y0, int x1, int y1) {
		scissors.push(map(x0, y0, x1, y1));
	}

	public void disableScissor() {
		scissors.pop();
	}

	public void nextStratum() {
		stratum++;
	}

	/** Everything drawn so far, in order. */
	public List<Drawn> drawn() {
		return drawn;
	}

	private void record(String what, int x0, int y0, int x1, int y1, int color) {
		float[] r = map(x0, y0, x1, y1);
		float[] clip = scissors.peek();
		if (clip != null) {
			r = new float[] {Math.max(r[0], clip[0]), Math.max(r[1], clip[1]), Math.min(r[2], clip[2]), Math.min(r[3], clip[3])};
		}
		if (r[2] > r[0] && r[3] > r[1]) {
			drawn.add(new Drawn(what, r[0], r[1], r[2], r[3], color, stratum));
		}
	}

	/** The rectangle's corners through the pose, ordered min to max. */
	private float[] map(int x0, int y0, int x1, int y1) {
		Vector2f a = pose.transformPosition(x0, y0, new Vector2f());
		Vector2f b = pose.transformPosition(x1, y1, new Vector2f());
		return new float[] {Math.min(a.x, b.x), Math.min(a.y, b.y), Math.max(a.x, b.x), Math.max(a.y, b.y)};
	}
}
