package dev.dormeren.hud;

import dev.dormeren.client.DormeRenClient;
import dev.dormeren.config.ColorSlot;
import dev.dormeren.config.CrosshairConfig;
import dev.dormeren.crosshair.CrosshairGeometry;
import dev.dormeren.crosshair.CrosshairPolicy;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ProjectileWeaponItem;
import net.minecraft.world.phys.Vec3;

/**
 * The crosshair renderer. Ties the pure pieces together: the live {@link CrosshairConfig},
 * {@link CrosshairGeometry} for the shape, {@link CrosshairPolicy} for color/spread/pulse
 * decisions, and a {@link Canvas} for drawing. Both the in-world overlay and the settings preview
 * draw through {@link #draw}.
 */
public final class CrosshairHud {
  /** The backdrop colors the preview paints behind the crosshair: sky, horizon, grass, dirt. */
  private static final int SKY = 0xFF86B3E6;
  private static final int HORIZON = 0xFFB9D5F0;
  private static final int GRASS = 0xFF5F9A38;
  private static final int DIRT = 0xFF7A5634;
  /** Opaque black for the preview frame. */
  private static final int FRAME = 0xFF000000;
  /** Gray for the preview's caption. */
  private static final int LABEL = 0xFFA0A0A0;
  /** The settings screen's main column width. The preview lives only in the side margins outside this. */
  private static final int ROW_WIDTH = 310;
  /** Largest the preview opens at. */
  private static final int PREVIEW_SIZE = 96;
  /** Floor below which the preview stays closed. */
  private static final int MIN_PREVIEW_SIZE = 40;
  /** The preview draws twice as big. */
  private static final double PREVIEW_ZOOM = 2.0;

  /**
   * Per-frame state, kept between calls to render.
   */
  private static long frames;
  /**
   * Zero means no frame has run yet, so the first frame eases with a dt of 0.
   */
  private static long lastNanos;
  private static double spread;
  /**
   * Starts full so that the first frame can't count as coming off cooldown and fire a pulse.
   */
  private static float lastStrength = 1f;
  /**
   * Zero means the attack has not yet become ready, so there is no pulse.
   */
  private static long readyNanos;
  private static ColorSlot lastSlot = ColorSlot.CROSSHAIR;

  private CrosshairHud() {}

  /** Whether this mod should suppress the vanilla crosshair while the config is enabled. */
  public static boolean replacesVanilla() {
    return DormeRenClient.config().enabled();
  }

  /** Whether the vanilla attack indicator is suppressed. */
  public static boolean hidesVanillaIndicator() {
    CrosshairConfig config = DormeRenClient.config();
    // Any indicator other than "Vanilla" replaces the vanilla one.
    return config.enabled() && !CrosshairPolicy.INDICATOR_VANILLA.equals(config.attackIndicator());
  }

  /** Frames drawn since start. */
  public static long frames() {
    return frames;
  }

  /** The current eased spread. */
  public static double spread() {
    return spread;
  }

  /** The slot we last painted with. */
  public static ColorSlot lastSlot() {
    return lastSlot;
  }

  /**
   * Draws the live crosshair center-screen. Every length below is in real screen pixels and stays
   * constant under Minecraft's own gui scaling.
   */
  public static void render(Canvas canvas) {
    var mc = Minecraft.getInstance();
    var player = mc.player;
    if (player == null) {
      return;
    }
    CrosshairConfig config = DormeRenClient.config();
    long now = System.nanoTime();
    // Capped at 0.25 s so that a long stall doesn't jump the easing. A 2 s gap counts as 0.25.
    double dt = lastNanos == 0L ? 0d : Math.min(0.25d, (now - lastNanos) / 1e9d);
    lastNanos = now;

    float strength = player.getAttackStrengthScale(0f);
    String indicator = config.attackIndicator();
    boolean custom = !CrosshairPolicy.INDICATOR_VANILLA.equals(indicator);
    // Timestamp the moment the attack finally comes off its cooldown, so the pulse can fire then.
    if (custom && lastStrength < 1f && strength >= 1f) {
      readyNanos = now;
    }
    lastStrength = strength;
    // Only custom indicators pulse, and only after a ready moment has been recorded.
    double pulse = custom && readyNanos != 0L ? CrosshairPolicy.pulse((now - readyNanos) / 1e9d) : 0d;

    // Eased, so the spread changes smoothly instead of snapping.
    double targetSpread = config.dynamicSpread() ? targetSpread(player, config) : 0d;
    spread = CrosshairPolicy.approach(spread, targetSpread, dt);

    // Kept so that lastSlot() reports what this frame used.
    lastSlot = slotFor(config, mc.crosshairPickEntity);
    int color = colorFor(config, lastSlot, now);
    // The alpha follows attack strength, so the crosshair fades while recharging.
    if (CrosshairPolicy.INDICATOR_FADE.equals(indicator)) {
      color = CrosshairPolicy.withAlpha(color, CrosshairPolicy.fade(strength));
    }

    double scale = mc.getWindow().getGuiScale();
    // The center is in real window pixels, the same space the shape is drawn in.
    int cx = mc.getWindow().getWidth() / 2;
    int cy = mc.getWindow().getHeight() / 2;
    // The ready pulse briefly pushes the arms out by a fraction of the configured span, so the
    // cue scales with whatever the user set up rather than a fixed pixel amount.
    double gapUnits = Math.max(0d, config.gap() + spread) + pulse * (config.gap() + config.length());

    // The clamp keeps the base gap non-negative when spread pulls inward. For example, gap 3,
    // spread -4, pulse 0.5 and length 5 give 0 + 4 = 4.
    canvas.pushPixels(scale);
    int reach = draw(canvas, cx, cy, scale, config, gapUnits, color);
    // The bar shows only while recharging. It sits just below the shape and uses the base color,
    // ignoring target and fade.
    if (CrosshairPolicy.INDICATOR_BAR.equals(indicator) && strength < 1f) {
      drawBar(canvas, cx, cy + reach, scale, config, strength, colorFor(config, ColorSlot.CROSSHAIR, now));
    }
    canvas.popPixels();
    // Counted only when a player exists and the crosshair was drawn.
    frames++;
  }

  /**
   * Paints the live crosshair into a square in the settings screen's left margin. The shape draws
   * through the same {@link #draw} the HUD uses.
   */
  public static void paintPreview(Canvas canvas, int screenWidth, int screenHeight, ColorSlot slot) {
    int margin = (screenWidth - ROW_WIDTH) / 2;
    // A 480-wide screen gives margin 85 and size min(96, 61) = 61. At 400 wide, the size is 21 and
    // the preview stays closed.
    int size = Math.min(PREVIEW_SIZE, margin - 24);
    // Too little margin for a usable panel.
    if (size < MIN_PREVIEW_SIZE) {
      return;
    }
    int x = (margin - size) / 2;
    int y = (screenHeight - size) / 2;

    var mc = Minecraft.getInstance();
    CrosshairConfig config = DormeRenClient.config();
    double scale = mc.getWindow().getGuiScale();

    // The line where the horizon meets the grass strip.
    int ground = y + size * 2 / 3;

    canvas.raise();
    // A caption, since the backdrop alone doesn't read as a preview.
    canvas.text(
        mc.font,
        Component.translatable("dormeren.options.preview"),
        x,
        y - 11,
        LABEL);
    // A one-pixel frame around the backdrop.
    canvas.fill(x - 1, y - 1, x + size + 1, y + size + 1, FRAME);
    // Bands: the top third is sky, then horizon to two thirds, 3 px of grass, and dirt to the
    // bottom. At size 96 these are 0–32, 32–64, 64–67 and 67–96.
    canvas.fill(x, y, x + size, y + size / 3, SKY);
    canvas.fill(x, y + size / 3, x + size, ground, HORIZON);
    canvas.fill(x, ground, x + size, ground + 3, GRASS);
    canvas.fill(x, ground + 3, x + size, y + size, DIRT);

    // Clip so the zoomed shape can't spill past the frame.
    canvas.clip(x, y, x + size, y + size);
    canvas.pushPixels(scale);
    // Gui coordinates are converted to real pixels. At x 30, size 60 and scale 2, cx is 120.
    int cx = (int) Math.round((x + size / 2d) * scale);
    int cy = (int) Math.round((y + size / 2d) * scale);
    // Drawn double-size on the center of the panel. No spread and no pulse.
    draw(canvas, cx, cy, scale * PREVIEW_ZOOM, config, config.gap(), colorFor(config, slot, System.nanoTime()));
    canvas.popPixels();
    canvas.unclip();
  }

  /**
   * Draws the shape and returns its extent from center in pixels, outline included, so the attack
   * bar can sit below the shape rather than at a fixed offset.
   */
  private static int draw(
      Canvas canvas,
      int cx,
      int cy,
      double scale,
      CrosshairConfig config,
      double gapUnits,
      int color) {
    // The gap is halved and stays fractional. gapUnits 4 gives 6 px at scale 3, and 2 px at scale
    // 0.5.
    int length = CrosshairPolicy.pixels(config.length(), scale);
    // The gap follows the gui scale, but never shrinks below scale 1.
    double gap = gapUnits * Math.max(1d, scale) / 2d;
    int thickness = CrosshairPolicy.pixels(config.thickness(), scale);
    int outline = CrosshairPolicy.pixels(config.outline(), scale);
    String shape = config.shape();
    // The shade pass grows each rectangle by the outline and is skipped when the outline is zero.
    if (outline > 0) {
      int shade = CrosshairPolicy.outlineColor(color);
      // Each rectangle is an offset pair of corners from the center.
      for (int[] r : CrosshairGeometry.build(shape, length, gap, thickness, outline)) {
        canvas.fill(cx + r[0], cy + r[1], cx + r[2], cy + r[3], shade);
      }
    }
    // The fill lands on top of the dilated shade, so the edge stays crisp.
    for (int[] r : CrosshairGeometry.build(shape, length, gap, thickness, 0)) {
      canvas.fill(cx + r[0], cy + r[1], cx + r[2], cy + r[3], color);
    }
    // Includes the outline so the bar clears the shade too.
    return CrosshairGeometry.reach(shape, length, gap, thickness) + outline;
  }

  // ---- The attack bar: fill, dim track, shadow behind. ----

  private static void drawBar(
      Canvas canvas,
      int cx,
      int top,
      double scale,
      CrosshairConfig config,
      float strength,
      int color) {
    // Wide enough to read as a meter, and never narrower than the shape it sits under.
    int half =
        Math.max(
            CrosshairPolicy.pixels(6d, scale),
            CrosshairPolicy.pixels(config.length() + config.gap(), scale));
    int height = Math.max(CrosshairPolicy.pixels(2d, scale), CrosshairPolicy.pixels(config.thickness(), scale));
    // At least 1 px, so the bar always has a shadow even when the outline is set to 0.
    int outline = Math.max(1, CrosshairPolicy.pixels(config.outline(), scale));
    int y = top + CrosshairPolicy.pixels(4d, scale);
    int x0 = cx - half;
    int x1 = cx + half;
    // Strength is clamped to 0..1. With half 12 and strength 0.5, the fill ends at x0 + 12.
    int filled = x0 + Math.round((x1 - x0) * Math.max(0f, Math.min(1f, strength)));
    // A shadow one outline width around everything.
    canvas.fill(
        x0 - outline,
        y - outline,
        x1 + outline,
        y + height + outline,
        CrosshairPolicy.outlineColor(CrosshairPolicy.withAlpha(color, 0.6f)));
    // The unfilled track dim, then the filled portion at full color.
    canvas.fill(filled, y, x1, y + height, CrosshairPolicy.withAlpha(color, 0.3f));
    canvas.fill(x0, y, filled, y + height, color);
  }

  // ---- Decisions ----

  /** How far apart the arms want to be right now, in configured-gap units. */
  private static double targetSpread(LocalPlayer player, CrosshairConfig config) {
    if (player.isUsingItem() && player.getUseItem().getItem() instanceof ProjectileWeaponItem) {
      // Drawing a projectile weapon pulls the cross in instead of flaring it out.
      return -config.gap() * 0.8d * CrosshairPolicy.drawFocus(player.getTicksUsingItem());
    }
    Vec3 motion = player.getDeltaMovement();
    // Vertical motion is ignored, so jumping and falling don't spread the arms.
    double horizontal = Math.sqrt(motion.x * motion.x + motion.z * motion.z);
    return CrosshairPolicy.spread(horizontal, player.onGround(), player.isSprinting());
  }

  /** Picks the color slot for whatever the crosshair is over. */
  private static ColorSlot slotFor(CrosshairConfig config, Entity target) {
    if (!config.targetColors() || target == null || !target.isAlive()) {
      return ColorSlot.CROSSHAIR;
    }
    // The order matters: players and enemies are also living entities, so they must be tested
    // before the passive case.
    if (target instanceof Player) {
      return ColorSlot.PLAYER;
    }
    if (target instanceof Enemy) {
      return ColorSlot.HOSTILE;
    }
    if (target instanceof LivingEntity) {
      return ColorSlot.PASSIVE;
    }
    // Non-living entities keep the base color.
    return ColorSlot.CROSSHAIR;
  }

  /** Targets override the rainbow; otherwise the slot's configured color is used. */
  private static int colorFor(CrosshairConfig config, ColorSlot slot, long now) {
    if (slot == ColorSlot.CROSSHAIR && CrosshairPolicy.isRainbow(config.colorMode())) {
      // The top byte of the configured color (0–255) carries the user's alpha into the rainbow.
      return CrosshairPolicy.rainbow(now / 1e9d, config.color() >>> 24);
    }
    return config.color(slot);
  }
}
