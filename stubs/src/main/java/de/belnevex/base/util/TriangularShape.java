// Replacement for the maker's utility library class de.belnevex.base.util.TriangularShape (not available): a triangle through three points.
package de.belnevex.base.util;

import java.awt.Polygon;

public class TriangularShape extends Polygon {

	private static final long serialVersionUID = 1L;

	public TriangularShape(int x1, int y1, int x2, int y2, int x3, int y3) {
		super(new int[] { x1, x2, x3 }, new int[] { y1, y2, y3 }, 3);
	}
}
