package dev.dormeren.crosshair;

import java.util.List;

/**
 * Pure, Minecraft-free crosshair settings policy: the legal constants, safe
 * defaults, clamping, and the color and animation helpers used by the renderer.
 */
public final class CrosshairPolicy {

	public static final String SHAPE_CROSS = "Cross";
	public static final String SHAPE_CROSS_DOT = "Cross + Dot";
	public static final String SHAPE_DOT = "Dot";
	public static final String SHAPE_CIRCLE = "Circle";
	public static final String SHAPE_CIRCLE_DOT = "Circle + Dot";
	public static final String SHAPE_T = "T-Shape";
	public static final String SHAPE_X = "X";
	public static final String SHAPE_SQUARE = "Square";
	/**
	 * This order is the order nextShape cycles through.
	 */
	public static final List<String> SHAPES = List.of(
		SHAPE_CROSS, SHAPE_CROSS_DOT, SHAPE_DOT, SHAPE_CIRCLE, SHAPE_CIRCLE_DOT, SHAPE_T, SHAPE_X, SHAPE_SQUARE);

	public static final String COLOR_SOLID = "Solid";
	public static final String COLOR_RAINBOW = "Rainbow";

	public static final String INDICATOR_BAR = "Bar";
	public static final String INDICATOR_FADE = "Fade";
	public static final String INDICATOR_VANILLA = "Vanilla";
	public static final List<String> INDICATORS =
		List.of(INDICATOR_BAR, INDICATOR_FADE, INDICATOR_VANILLA);

	// packed ARGB defaults
	public static final int DEFAULT_COLOR = 0xFFFFFFFF;
	public static final int DEFAULT_HOSTILE_COLOR = 0xFFFF4B4B;
	public static final int DEFAULT_PASSIVE_COLOR = 0xFF5BE35B;
	public static final int DEFAULT_PLAYER_COLOR = 0xFF4FA8FF;
	/**
	 * RGB only; outlineColor supplies the alpha.
	 */
	public static final int OUTLINE_RGB = 0x000000;

	public static final int MIN_LENGTH = 1;
	public static final int MAX_LENGTH = 20;
	public static final int DEFAULT_LENGTH = 6;

	public static final int MIN_GAP = 0;
	public static final int MAX_GAP = 20;
	public static final int DEFAULT_GAP = 3;

	public static final int MIN_THICKNESS = 1;
	public static final int MAX_THICKNESS = 10;
	public static final int DEFAULT_THICKNESS = 2;

	public static final int MIN_OUTLINE = 0;
	public static final int MAX_OUTLINE = 4;
	public static final int DEFAULT_OUTLINE = 1;

	/** Pixels a length in option units spans at the given GUI scale: one unit is
	 *  half a scaled pixel, the scale never counts below 1, and a positive length
	 *  spans at least one pixel. A non-positive length stays 0. */
	public static int pixels(double units, double guiScale) {
		// Written as !(units > 0) so NaN also gives 0.
		if (!(units > 0)) return 0;
		// Example: 6 units at GUI scale 3 gives round(9.0) = 9 px; 1 unit at scale 1 gives
		// round(0.5) = 1.
		return Math.max(1, (int) Math.round(units * Math.max(1.0, guiScale) / 2.0));
	}

	/** Time for one full hue revolution in {@link #COLOR_RAINBOW} mode. */
	static final double RAINBOW_SECONDS = 4.0;

	/** Upper bound of the movement spread. */
	static final double MAX_SPREAD = 6.0;
	/** Duration of the attack-ready pulse. */
	static final double PULSE_SECONDS = 0.25;
	/** Peak pulse expansion. */
	static final double PULSE_GROWTH = 0.35;
	/** Lowest strength of the fade indicator. */
	static final float FADE_FLOOR = 0.25f;

	private CrosshairPolicy() {
	}

	public static String normalizeShape(String value) {
		return pick(SHAPES, value, SHAPE_CROSS);
	}

	public static String nextShape(String current) {
		return next(SHAPES, normalizeShape(current));
	}

	/** Anything other than {@link #COLOR_RAINBOW} (case-insensitive) falls back to
	 *  {@link #COLOR_SOLID}. */
	public static String normalizeColorMode(String value) {
		return COLOR_RAINBOW.equalsIgnoreCase(value == null ? "" : value.trim())
			? COLOR_RAINBOW : COLOR_SOLID;
	}

	public static boolean isRainbow(String mode) {
		return COLOR_RAINBOW.equals(normalizeColorMode(mode));
	}

	public static String normalizeIndicator(String value) {
		return pick(INDICATORS, value, INDICATOR_BAR);
	}

	public static String nextIndicator(String current) {
		return next(INDICATORS, normalizeIndicator(current));
	}

	public static int clampLength(int value) {
		return Math.max(MIN_LENGTH, Math.min(MAX_LENGTH, value));
	}

	public static int clampGap(int value) {
		return Math.max(MIN_GAP, Math.min(MAX_GAP, value));
	}

	public static int clampThickness(int value) {
		return Math.max(MIN_THICKNESS, Math.min(MAX_THICKNESS, value));
	}

	public static int clampOutline(int value) {
		return Math.max(MIN_OUTLINE, Math.min(MAX_OUTLINE, value));
	}

	/**
	 * Hue as a packed ARGB with the given alpha — for the {@link #COLOR_RAINBOW}
	 * mode. Fully saturated at HSV value 1.0.
	 */
	public static int rainbow(double seconds, int alpha) {
		// Java % keeps the sign of the dividend, so negative seconds give a negative hue, which
		// the next line wraps into [0, 1).
		double hue = (seconds / RAINBOW_SECONDS) % 1.0;
		if (hue < 0) hue += 1.0;
		double h = hue * 6;
		int sector = (int) h;
		double f = h - sector;
		// Example: 1 second gives hue 0.25, so h is 1.5, sector 1, f 0.5, and fall is 128, packing
		// (128, 255, 0).
		int rise = channel(f);
		int fall = channel(1.0 - f);
		int rgb = switch (sector) {
			case 0 -> pack(255, rise, 0);
			case 1 -> pack(fall, 255, 0);
			case 2 -> pack(0, 255, rise);
			case 3 -> pack(0, fall, 255);
			case 4 -> pack(rise, 0, 255);
			// Sector 5 lands here.
			default -> pack(255, 0, fall);
		};
		// Alpha is cut to one byte before it is shifted into the top bits.
		return (alpha & 0xFF) << 24 | rgb;
	}

	/** Scales a packed color's existing alpha by {@code factor} (clamped to [0,1]),
	 *  keeping the RGB bytes. */
	public static int withAlpha(int color, float factor) {
		// Example: alpha 0xFF with factor 0.5 gives round(127.5) = 128, which is 0x80.
		int a = Math.round(((color >>> 24) & 0xFF) * Math.max(0f, Math.min(1f, factor)));
		return (a << 24) | (color & 0xFFFFFF);
	}

	/** The contrast-outline color: the packed color's alpha with the RGB replaced
	 *  by {@link #OUTLINE_RGB}. */
	public static int outlineColor(int color) {
		// ~0xFFFFFF is 0xFF000000, so only the alpha byte survives.
		return (color & ~0xFFFFFF) | OUTLINE_RGB;
	}

	/**
	 * Target spread from horizontal speed (blocks/tick), plus a bonus while
	 * sprinting and a larger one while airborne, clamped to [0, {@link #MAX_SPREAD}].
	 */
	public static double spread(double horizontalSpeed, boolean onGround, boolean sprinting) {
		double sprintBonus = sprinting ? 1.0 : 0.0;
		double airborne = onGround ? 0.0 : 2.0;
		// Multiplying by 20 turns blocks per tick into blocks per second. Example: an airborne
		// sprint at 0.2 gives 4 + 1 + 2 = 7, clamped to 6.
		return Math.max(0.0, Math.min(MAX_SPREAD, horizontalSpeed * 20.0 + sprintBonus + airborne));
	}

	/** Focus of a bow draw: ramps 0→1 over 20 ticks. */
	public static double drawFocus(int ticksUsing) {
		// 20.0 avoids integer division; 10 ticks gives 0.5.
		return Math.max(0.0, Math.min(1.0, ticksUsing / 20.0));
	}

	/** Framerate-independent exponential approach of {@code current} toward {@code target}. */
	public static double approach(double current, double target, double deltaSeconds) {
		// At 60 fps (delta ≈ 0.0167) k is about 0.18. Two half-steps compose to one full step, and
		// a negative delta does not move the value.
		double k = 1.0 - Math.exp(-12.0 * Math.max(0.0, deltaSeconds));
		return current + (target - current) * k;
	}

	/**
	 * Extra expansion right after the attack becomes ready: a half sine wave
	 * over {@link #PULSE_SECONDS}, peaking at {@link #PULSE_GROWTH}.
	 */
	public static double pulse(double secondsSinceReady) {
		// Outside the window the result is 0. At 0.125 s, t is 0.5 and the pulse peaks at 0.35.
		if (secondsSinceReady < 0 || secondsSinceReady >= PULSE_SECONDS) return 0.0;
		double t = secondsSinceReady / PULSE_SECONDS;
		return PULSE_GROWTH * Math.sin(Math.PI * t);
	}

	/** Fade indicator strength: {@link #FADE_FLOOR} at zero attack strength, full
	 *  strength at full attack strength. */
	public static float fade(float attackStrength) {
		// Example: attack strength 0.5 gives 0.25 + 0.75 × 0.5 = 0.625.
		return FADE_FLOOR + (1.0f - FADE_FLOOR) * Math.max(0f, Math.min(1f, attackStrength));
	}

	private static String pick(List<String> options, String value, String fallback) {
		// Null and surrounding whitespace are tolerated. Matching ignores case and returns the
		// constant's own spelling.
		String normalized = value == null ? "" : value.trim();
		for (String option : options) {
			if (option.equalsIgnoreCase(normalized)) {
				return option;
			}
		}
		return fallback;
	}

	private static String next(List<String> options, String current) {
		// The last option wraps to the first. A value not in the list (indexOf -1) also gives the
		// first, but callers normalize before calling.
		return options.get((options.indexOf(current) + 1) % options.size());
	}

	private static int channel(double fraction) {
		return (int) Math.round(255.0 * Math.max(0.0, Math.min(1.0, fraction)));
	}

	private static int pack(int red, int green, int blue) {
		// Inputs are not masked; callers pass values in 0..255.
		return red << 16 | green << 8 | blue;
	}
}
