/*
 * Pins CrosshairPolicy's pure functions with direct input-to-output pairs: name normalizing and
 * cycling, range clamps, scaling to pixels, rainbow and alpha arithmetic, and the curves for
 * motion spread, bow focus, easing, pulse and fade. No game state is involved.
 */
package dev.dormeren.crosshair;

import static dev.dormeren.crosshair.CrosshairPolicy.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class CrosshairPolicyTest {

	@Test
	void namesNormalizeAndCycle() {
		// Matching ignores padding and case; null and unknown names become Cross.
		assertEquals(SHAPE_CIRCLE_DOT, normalizeShape(" circle + DOT "));
		assertEquals(SHAPE_CROSS, normalizeShape(null));
		assertEquals(SHAPE_CROSS, normalizeShape("Star"));
		// An unknown name cycles as if it were Cross, and Square wraps back to Cross.
		assertEquals(SHAPE_CROSS_DOT, nextShape("Star"));
		assertEquals(SHAPE_CROSS, nextShape(SHAPE_SQUARE));
		for (int i = 0; i + 1 < SHAPES.size(); i++) {
			assertEquals(SHAPES.get(i + 1), nextShape(SHAPES.get(i)));
		}
		assertEquals(COLOR_RAINBOW, normalizeColorMode(" rainbow "));
		assertEquals(COLOR_SOLID, normalizeColorMode(null));
		assertTrue(isRainbow("RAINBOW"));
		assertFalse(isRainbow("Plaid"));
		assertEquals(INDICATOR_FADE, normalizeIndicator("fade"));
		assertEquals(INDICATOR_BAR, normalizeIndicator(null));
		assertEquals(INDICATOR_VANILLA, nextIndicator(INDICATOR_FADE));
		assertEquals(INDICATOR_BAR, nextIndicator(INDICATOR_VANILLA));
	}

	@Test
	void clampsKeepTheRange() {
		assertEquals(MIN_LENGTH, clampLength(-3));
		assertEquals(MAX_LENGTH, clampLength(99));
		assertEquals(7, clampLength(7));
		assertEquals(MIN_GAP, clampGap(-1));
		assertEquals(MAX_GAP, clampGap(21));
		assertEquals(MIN_THICKNESS, clampThickness(0));
		assertEquals(MAX_THICKNESS, clampThickness(11));
		assertEquals(MIN_OUTLINE, clampOutline(-1));
		assertEquals(MAX_OUTLINE, clampOutline(5));
	}

	@Test
	void pixelsFollowTheGuiScale() {
		// Any positive size gives at least one pixel (0.1 gives 1); zero, negatives and NaN give
		// 0.
		assertEquals(9, pixels(6, 3));
		assertEquals(1, pixels(1, 1));
		assertEquals(3, pixels(6, 0.5));
		assertEquals(1, pixels(0.1, 1));
		assertEquals(0, pixels(0, 3));
		assertEquals(0, pixels(-2, 3));
		assertEquals(0, pixels(Double.NaN, 3));
	}

	@Test
	void colours() {
		assertEquals(0xFFFF0000, rainbow(0, 255));
		assertEquals(0x8080FF00, rainbow(1, 0x80));
		// Time wraps: -1 gives the same color as 3, and 4 the same red as 0.
		assertEquals(rainbow(3, 255), rainbow(-1, 255));
		assertEquals(0x00FF0000, rainbow(4, 0x100));
		for (int sector = 0; sector < 6; sector++) {
			// A sample just inside each sixth of the cycle must be fully saturated, with some
			// channel at 0xFF and some at 0.
			int rgb = rainbow(sector * RAINBOW_SECONDS / 6 + 0.1, 0) & 0xFFFFFF;
			assertTrue((rgb >>> 16 == 0xFF || (rgb >>> 8 & 0xFF) == 0xFF || (rgb & 0xFF) == 0xFF), Integer.toHexString(rgb));
			assertTrue((rgb >>> 16 == 0 || (rgb >>> 8 & 0xFF) == 0 || (rgb & 0xFF) == 0), Integer.toHexString(rgb));
		}
		// The factor scales the existing alpha and is held to 0..1: half of 0xFF gives 0x80, -1
		// gives 0, 2 leaves 0x40 unchanged.
		assertEquals(0x80FFFFFF, withAlpha(0xFFFFFFFF, 0.5f));
		assertEquals(0x00123456, withAlpha(0xFF123456, -1f));
		assertEquals(0x40123456, withAlpha(0x40123456, 2f));
		// The outline keeps the alpha and turns the color black.
		assertEquals(0x80000000, outlineColor(0x80FFAA00));
	}

	@Test
	void motionAndAttackTiming() {
		assertEquals(6.0, spread(0.2, false, true));
		assertEquals(2.0, spread(0.1, true, false), 1e-9);
		assertEquals(3.0, spread(0.0, false, true));
		// With the flags (true, false) a still player has no spread; with (false, true) the base
		// is already 3.
		assertEquals(0.0, spread(0.0, true, false));

		// drawFocus stays in 0..1: 10 is halfway, 40 is held at 1 and negatives at 0.
		assertEquals(0.5, drawFocus(10));
		assertEquals(1.0, drawFocus(40));
		assertEquals(0.0, drawFocus(-3));

		assertEquals(0.0, approach(0, 10, 0));
		assertEquals(0.0, approach(0, 10, -1));
		// A zero or negative step leaves the value where it is; two half steps equal one whole
		// step, so easing does not depend on how time is split into frames.
		assertEquals(approach(0, 10, 0.1), approach(approach(0, 10, 0.05), 10, 0.05), 1e-9);
		assertTrue(approach(0, -10, 0.1) < 0);

		// The pulse is 0 before it starts and once PULSE_SECONDS have passed, peaking at
		// PULSE_GROWTH halfway.
		assertEquals(0.0, pulse(-0.01));
		assertEquals(PULSE_GROWTH, pulse(PULSE_SECONDS / 2), 1e-9);
		assertEquals(0.0, pulse(PULSE_SECONDS));

		assertEquals(FADE_FLOOR, fade(0f));
		assertEquals(0.625f, fade(0.5f));
		// Inputs above 1 are held at full opacity.
		assertEquals(1f, fade(2f));
	}
}
