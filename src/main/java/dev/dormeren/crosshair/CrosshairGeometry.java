package dev.dormeren.crosshair;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns a {@code (shape, length, gap, thickness, grow)} model into pixel
 * rectangles in crosshair-local space, centred on the origin.
 *
 * <p>Each shape is one self-contained builder; adding a shape adds a builder
 * and one {@code case} in {@link #build}.
 */
public final class CrosshairGeometry {

	/**
	 * Each entry is {x0, y0, x1, y1}, half-open on the right and bottom edges.
	 */
	private final List<int[]> rects = new ArrayList<>();

	/** Thickness span: [lo, hi). */
	private final int lo;
	private final int hi;
	/** Span centre. */
	private final double center;
	private final int length;
	private final int gap;
	private final int thickness;
	/** Extra pixels added on every side of the emitted rects (used for outlines). */
	private final int grow;

	private CrosshairGeometry(double length, double gap, int thickness, int grow) {
		// Thickness is at least 1. Length and gap are rounded and never negative, so callers can
		// pass scaled doubles.
		this.thickness = Math.max(1, thickness);
		this.length = Math.max(0, (int) Math.round(length));
		this.gap = Math.max(0, (int) Math.round(gap));
		this.grow = Math.max(0, grow);
		// Example: thickness 2 gives lo -1, hi 1, centre 0; thickness 3 gives lo -1, hi 2, centre
		// 0.5. An odd thickness puts the extra pixel on the positive side.
		this.lo = -(this.thickness / 2);
		this.hi = this.lo + this.thickness;
		this.center = (this.lo + this.hi) / 2.0;
	}

	/**
	 * Rectangles of the crosshair, each {@code [x0, y0, x1, y1)} in crosshair-local
	 * pixel space, expanded by {@code grow}.
	 */
	public static List<int[]> build(String shape, double length, double gap, int thickness, int grow) {
		CrosshairGeometry g = new CrosshairGeometry(length, gap, thickness, grow);
		// An unknown or null shape normalizes to Cross and so takes the default branch.
		switch (CrosshairPolicy.normalizeShape(shape)) {
			case CrosshairPolicy.SHAPE_CROSS_DOT -> {
				g.arms(true);
				g.dot();
			}
			case CrosshairPolicy.SHAPE_DOT -> g.dot();
			case CrosshairPolicy.SHAPE_CIRCLE -> g.ring();
			case CrosshairPolicy.SHAPE_CIRCLE_DOT -> {
				g.ring();
				g.dot();
			}
			case CrosshairPolicy.SHAPE_T -> {
				g.arms(false);
				// The centre is filled only when the arms touch it; with a gap the middle stays
				// open.
				if (g.gap == 0) {
					g.dot();
				}
			}
			case CrosshairPolicy.SHAPE_X -> g.diagonals();
			case CrosshairPolicy.SHAPE_SQUARE -> g.square();
			default -> {
				g.arms(true);
				if (g.gap == 0) {
					g.dot();
				}
			}
		}
		return g.rects;
	}

	/**
	 * Max |coordinate| over all rects — how far the shape reaches from origin,
	 * measured without growth.
	 */
	public static int reach(String shape, double length, double gap, int thickness) {
		int r = 0;
		// Grow is 0 here so the outline does not count toward the reach.
		for (int[] rect : build(shape, length, gap, thickness, 0)) {
			for (int coordinate : rect) {
				r = Math.max(r, Math.abs(coordinate));
			}
		}
		return r;
	}

	/** Adds a non-empty rect, expanded by {@code grow} on every side. */
	private void add(int x0, int y0, int x1, int y1) {
		// Empty or inverted rects are dropped before growing, so a zero extent never turns into an
		// outline-only box.
		if (x1 > x0 && y1 > y0) {
			rects.add(new int[]{x0 - grow, y0 - grow, x1 + grow, y1 + grow});
		}
	}

	private void dot() {
		add(lo, lo, hi, hi);
	}

	private void arms(boolean withUp) {
		if (length == 0) return;
		// Example: thickness 2, gap 3, length 6 gives the right arm x [4, 10), y [-1, 1).
		add(hi + gap, lo, hi + gap + length, hi);            // right
		add(lo - gap - length, lo, lo - gap, hi);            // left
		add(lo, hi + gap, hi, hi + gap + length);            // down
		if (withUp) {
			add(lo, lo - gap - length, hi, lo - gap);        // up
		}
	}

	/** A ring with outer radius gap + length + thickness/2 (+ grow), built from
	 *  one-pixel-high horizontal spans. */
	private void ring() {
		double outer = gap + length + thickness / 2.0 + grow;
		// Grow widens the outer radius and shrinks the inner one, so the band thickens by grow on
		// each side. At 0 the inner radius gives a filled disc.
		double inner = Math.max(0, outer - thickness - 2.0 * grow);
		int reach = (int) Math.ceil(outer) + 1;
		for (int y = -reach; y <= reach; y++) {
			// Each row is sampled at its pixel centre, measured from the span centre.
			double dy = y + 0.5 - center;
			if (Math.abs(dy) >= outer) continue;
			double outerHalf = Math.sqrt(outer * outer - dy * dy);
			int x0 = (int) Math.round(center - outerHalf);
			int x1 = (int) Math.round(center + outerHalf);
			if (Math.abs(dy) < inner) {
				double innerHalf = Math.sqrt(inner * inner - dy * dy);
				int x2 = (int) Math.round(center - innerHalf);
				int x3 = (int) Math.round(center + innerHalf);
				// These rects bypass add(), so grow comes only from the radii. max/min keep each
				// side at least one pixel wide when rounding closes the hole.
				rects.add(new int[]{x0, y, Math.max(x0 + 1, x2), y + 1});
				rects.add(new int[]{Math.min(x1 - 1, x3), y, x1, y + 1});
			} else {
				rects.add(new int[]{x0, y, x1, y + 1});
			}
		}
	}

	/** Four diagonal bands from radius gap to gap + length. */
	private void diagonals() {
		if (length == 0) return;
		double half = thickness / 2.0 + grow;
		// May be negative when grow exceeds gap, and then the rows through the centre are kept
		// too.
		double inner = gap - grow;
		double outer = gap + length + grow;
		int reach = (int) Math.ceil(outer) + 1;
		for (int y = -reach; y <= reach; y++) {
			double d = y + 0.5 - center;
			double ad = Math.abs(d);
			if (ad < inner || ad >= outer) continue;
			for (int sign = -1; sign <= 1; sign += 2) {
				// The band centre sits at x = ±|dy|, tracing the two diagonals.
				double centerX = center + sign * ad;
				rects.add(new int[]{(int) Math.round(centerX - half), y,
					(int) Math.round(centerX + half), y + 1});
			}
		}
	}

	/** Outline of a square whose half-width is gap + length + half the thickness;
	 *  the band grows by {@code grow} on both sides. */
	private void square() {
		// Half the thickness is rounded up, e.g. thickness 3 adds 2.
		int radius = gap + length + (thickness + 1) / 2;
		// The square is symmetric about the centre, so x0 and x1 serve as both the x and y bounds.
		// Example: thickness 2, gap 3, length 6 gives radius 10, so x0 is -10 and x1 is 10.
		int x0 = (int) Math.round(center - radius) - grow;
		int x1 = (int) Math.round(center + radius) + grow;
		int band = thickness + 2 * grow;
		rects.add(new int[]{x0, x0, x1, x0 + band});           // top
		rects.add(new int[]{x0, x1 - band, x1, x1});           // bottom
		// The side bars are shortened by band so the corners are not covered twice.
		rects.add(new int[]{x0, x0 + band, x0 + band, x1 - band}); // left
		rects.add(new int[]{x1 - band, x0 + band, x1, x1 - band}); // right
	}

}
