package dev.dormeren.hud;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

/** The drawing surface the crosshair paints on: a thin wrapper over the game's gui graphics. */
public final class Canvas {
  private final GuiGraphicsExtractor graphics;

  public Canvas(GuiGraphicsExtractor graphics) {
    this.graphics = graphics;
  }

  /**
   * Until {@link #popPixels}, coordinates are real window pixels rather than gui-scaled ones: the
   * pose is scaled by 1/scale.
   */
  public void pushPixels(double scale) {
    float unscale = (float) (1d / scale);
    graphics.pose().pushMatrix();
    graphics.pose().scale(unscale, unscale);
  }

  public void popPixels() {
    graphics.pose().popMatrix();
  }

  /** A rectangle [x0, x1) by [y0, y1) in packed ARGB. */
  public void fill(int x0, int y0, int x1, int y1, int argb) {
    graphics.fill(x0, y0, x1, y1, argb);
  }

  public void text(Font font, Component text, int x, int y, int argb) {
    graphics.text(font, text, x, y, argb);
  }

  /** Whatever is drawn next lands above what the screen has drawn so far. */
  public void raise() {
    graphics.nextStratum();
  }

  /** Drawing outside the rectangle is cut off until {@link #unclip}. */
  public void clip(int x0, int y0, int x1, int y1) {
    graphics.enableScissor(x0, y0, x1, y1);
  }

  public void unclip() {
    graphics.disableScissor();
  }
}
