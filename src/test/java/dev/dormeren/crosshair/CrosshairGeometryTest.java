/*
 * Checks CrosshairGeometry: build returns rectangles {x0, y0, x1, y1} around the centre with x1
 * and y1 exclusive, and reach gives how far a shape extends. Straight shapes are compared
 * rectangle by rectangle with has; rounded or diagonal ones by which pixels they cover, so the
 * test does not depend on how they are cut into rectangles.
 */
package dev.dormeren.crosshair;

import static dev.dormeren.crosshair.CrosshairPolicy.*;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class CrosshairGeometryTest {

	/**
	 * Thickness 2 around the centre spans -1 to 1 on both axes.
	 */
	private static final int[] DOT = {-1, -1, 1, 1};
	/**
	 * Length 6, gap 3, thickness 2: the arm starts at half-thickness 1 plus gap 3 = 4 and ends 6
	 * later at 10; UP mirrors it to y -10 through -4.
	 */
	private static final int[] RIGHT = {4, -1, 10, 1};
	private static final int[] UP = {-1, -10, 1, -4};

	@Test
	void eachShape() {
		// Length 6, gap 3, thickness 2 throughout.
		List<int[]> cross = build(SHAPE_CROSS);
		assertEquals(4, cross.size());
		assertTrue(has(cross, RIGHT) && has(cross, UP) && !has(cross, DOT));
		List<int[]> crossDot = build(SHAPE_CROSS_DOT);
		assertTrue(crossDot.size() == 5 && has(crossDot, DOT));
		assertArrayEquals(DOT, build(SHAPE_DOT).get(0));
		List<int[]> circle = build(SHAPE_CIRCLE);
		assertFalse(covers(circle, 0, 0));
		// The ring's outer edge matches the arms: pixels -10 through 9, since the right and bottom
		// edges are exclusive.
		assertTrue(covers(circle, 9, 0) && covers(circle, 0, -10) && !covers(circle, 10, 0));
		assertTrue(covers(build(SHAPE_CIRCLE_DOT), 0, 0));
		List<int[]> t = build(SHAPE_T);
		assertTrue(t.size() == 3 && has(t, RIGHT) && !has(t, UP));
		List<int[]> x = build(SHAPE_X);
		// The X covers diagonal pixels both ways but neither the centre nor the axes.
		assertTrue(covers(x, 5, 5) && covers(x, -6, 5) && !covers(x, 0, 0) && !covers(x, 5, 0));
		List<int[]> square = build(SHAPE_SQUARE);
		assertTrue(covers(square, -10, -10) && covers(square, 9, 0) && !covers(square, 0, 0) && !covers(square, 10, 0));
		assertEquals(4, square.size());

		// With no gap the cross and the T fill their centre; an unknown shape is a cross.
		assertTrue(has(CrosshairGeometry.build(SHAPE_CROSS, 6, 0, 2, 0), DOT));
		assertTrue(has(CrosshairGeometry.build(SHAPE_T, 6, 0, 2, 0), DOT));
		assertTrue(has(CrosshairGeometry.build("Star", 6, 3, 2, 0), RIGHT));
		// Length 0 gives no rectangles at all, even with a gap.
		assertTrue(CrosshairGeometry.build(SHAPE_CROSS, 0, 3, 2, 0).isEmpty());
	}

	@Test
	void growth() {
		// One step of the last argument widens the right arm by 1 on every side: {4, -1, 10, 1}
		// becomes {3, -2, 11, 2}.
		assertTrue(has(CrosshairGeometry.build(SHAPE_CROSS, 6, 3, 2, 1), new int[] {3, -2, 11, 2}));
		// Growing a zero-length shape still yields nothing.
		assertTrue(CrosshairGeometry.build(SHAPE_X, 0, 3, 2, 1).isEmpty());
		List<int[]> ring = CrosshairGeometry.build(SHAPE_CIRCLE, 6, 3, 2, 1);
		assertTrue(covers(ring, 10, 0) && !covers(ring, 11, 0) && !covers(ring, 0, 0));
		List<int[]> square = CrosshairGeometry.build(SHAPE_SQUARE, 6, 3, 2, 1);
		assertTrue(covers(square, -11, -11) && covers(square, 7, 0) && !covers(square, 6, 0));
	}

	@Test
	void reach() {
		// Half thickness 1 + gap 3 + length 6 = 10.
		assertEquals(10, CrosshairGeometry.reach(SHAPE_CROSS, 6, 3, 2));
		// An odd thickness puts its extra pixel on the positive side.
		assertEquals(12, CrosshairGeometry.reach(SHAPE_SQUARE, 6, 3, 3));
		// A dot reaches only half its thickness.
		assertEquals(1, CrosshairGeometry.reach(SHAPE_DOT, 6, 3, 2));
		assertEquals(0, CrosshairGeometry.reach(SHAPE_CROSS, 0, 3, 2));
	}

	private static List<int[]> build(String shape) {
		return CrosshairGeometry.build(shape, 6, 3, 2, 0);
	}

	private static boolean has(List<int[]> rects, int[] rect) {
		return rects.stream().anyMatch(r -> Arrays.equals(r, rect));
	}

	/** Whether the pixel (x, y) lies in any rect. */
	private static boolean covers(List<int[]> rects, int x, int y) {
		return rects.stream().anyMatch(r -> x >= r[0] && y >= r[1] && x < r[2] && y < r[3]);
	}
}
