/*
 * Two identity-compared instances define how a histogram series is drawn: as 3D bars, optionally
 * hatched, or as a step line. The step line is built from one horizontal stroke per value, joined
 * by vertical strokes. paint keeps the previous line rectangle in instance fields, so successive
 * calls for one series must run from left to right. A rectangle to the left of the last one starts
 * a new line from the bottom.
 */
package de.belnevex.emps.base.ui.diagramm.histogram;

import de.belnevex.emps.base.ui.UiUtils;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HistogramType {

	private static final Logger log = LoggerFactory.getLogger(HistogramType.class);

	public static final HistogramType HISTOGRAM_LINIE = new HistogramType();
	public static final HistogramType HISTOGRAM_SAEULE = new HistogramType();

	private HistogramType() {
		// do nothing
	}

	private void fill3DRect(final Graphics g, final int x, final int y, final int width, final int height, final boolean raised,  Color hatchedColor) {
		// Skips rectangles with a non-positive origin or size.
		if (x > 0 && y > 0 && height > 0 && width > 0) {
			if (hatchedColor != null) {
				Color oldColor = g.getColor();
				UiUtils.paintStraffiert((Graphics2D) g, x, y, width, height, g.getColor(), hatchedColor, 5);
				g.setColor(oldColor);
				g.draw3DRect(x, y, width-1, height-1, raised);
			} else {
				g.fill3DRect(x, y, width, height, raised);
			}
		}
	}

	private void fillRect(final Graphics g, final int x, final int y, final int width, final int height) {
		if (x > 0 && y > 0 && height > 0 && width > 0) {
			g.fillRect(x, y, width, height);
		}
	}

	boolean lastInvalid = false;
	Rectangle lastRect = null;
	synchronized void paint(final Graphics g, final Rectangle rc, final Color c, final Color hatchedColor, final boolean invalidValue, final boolean isSunken) {
		if (isSunken) {
			// Sunken cells get contrast: a colour whose RGB sum is below 384, about half of 765,
			// is brightened twice, and others are darkened twice. For example (100, 50, 30) sums
			// to 180 and is brightened.
			if (c.getRed() + c.getBlue() + c.getGreen() < 384) {
				// dark colour: brighten it
				g.setColor(c.brighter().brighter());
			}
			else {
				g.setColor(c.darker().darker());
			}
		}
		else {
			g.setColor(c);
		}

		if (this == HISTOGRAM_SAEULE) {
			if (rc.height > 0 && ! invalidValue) {
				fill3DRect(g, rc.x + 1, rc.y, rc.width - 2, rc.height, true, hatchedColor);
			}
		}
		else if (this == HISTOGRAM_LINIE) {
			try {
				final Graphics2D g2d = (Graphics2D)g;
				final Object antiAlias = g2d.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
				g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_OFF);

				if (lastRect == null || lastRect.x > rc.x) {
					lastRect = new Rectangle(0, rc.y + rc.height, 0, 0);
				}

				// The vertical connector is 4 px wide and runs from the previous level to this
				// one; it is left out only when both values are invalid.
				if (!lastInvalid || !invalidValue) {
					if (lastRect.y > rc.y) {
						fillRect(g, rc.x - 2, rc.y - 2, 4, lastRect.y - rc.y + 4);
					}
					else {
						fillRect(g, rc.x - 2, lastRect.y - 2, 4, rc.y - lastRect.y + 4);
					}
				}

				lastRect = rc;
				lastInvalid = invalidValue;

				if (! invalidValue) {
					fillRect(g, rc.x, rc.y - 2, rc.width, 4);
				}
				g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, antiAlias);
			} catch (Exception e) {
				log.warn("{}\t{}", e.getMessage(), rc);
			}
		}
	}


	boolean stackable() {
		return this == HISTOGRAM_SAEULE;
	}

	Rectangle transformToolTipRect(final Rectangle originalRect) {
		final Rectangle ret = (Rectangle)originalRect.clone();

		// Line series get a 6 px high hit band centred on the line; for example y 40 becomes the
		// band from y 37 to 43.
		if (this == HISTOGRAM_LINIE) {
			ret.y -= 3;
			ret.height = 6;
		}

		return ret;
	}

}
