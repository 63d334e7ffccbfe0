/*
 * Icon that paints a day cell in its day colour and overlays an Urlaub share and a Feiertag share
 * as corner shapes whose size follows the given fractions. All geometry is computed once in the
 * constructor from the height and width arguments, so paintIcon only fills the shapes.
 */
package de.belnevex.emps.base.ui.renderer.util;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.RenderingHints;

import javax.swing.ImageIcon;

public class UrlaubsIcon extends ImageIcon {

	private int heightUrlaub;
	private int widthUrlaub;
	private final Double urlaubAnteilig;
	private final Double feiertagAnteilig;
	private final Color colorUrlaub;
	private final Color colorFeiertag;

	private final int cellWidth;
	private final int cellHeight;
	private int widthFeiertag;
	private int heightFeiertag;
	private final Color colorDay;

	private final boolean debug;

	public UrlaubsIcon(
			final Color colorDay,
			final Double urlaubAnteilig,
			final Color colorUrlaub,
			final Double feiertagAnteilig,
			final Color colorFeiertag,
			final int h,
			final int w) {

		this.debug = false;

		this.colorDay = colorDay;
		this.urlaubAnteilig = urlaubAnteilig;
		this.colorUrlaub = colorUrlaub;
		this.feiertagAnteilig = feiertagAnteilig;
		this.colorFeiertag = colorFeiertag;

		cellWidth = w*-2;
		cellHeight = h*-2;

		// With a fraction, both legs of the Urlaub triangle are scaled by it. A fraction of 0.5
		// halves each leg, and the int cast truncates toward zero. Without a fraction the legs
		// take the full cell size.
		if(urlaubAnteilig != null) {
			widthUrlaub = (int)(cellWidth*urlaubAnteilig);
			heightUrlaub = (int)(cellHeight*urlaubAnteilig);
		} else {
			widthUrlaub = cellWidth;
			heightUrlaub = cellHeight;
		}

		// The Feiertag shape uses the complementary fraction, so 0.25 puts its inner edge at three
		// quarters of the cell size along each axis.
		if(feiertagAnteilig != null) {
			widthFeiertag = (int)(cellWidth*(1-feiertagAnteilig));
			heightFeiertag = (int)(cellHeight*(1-feiertagAnteilig));
		}
	}

	@Override
	public void paintIcon(final Component c, final Graphics g, final int x, final int y) {
		Graphics2D g2 = (Graphics2D)g.create();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

		// The day colour is laid down first so that the shares are painted over it.
		g2.setPaint(colorDay);
		g2.fillRect(0, 0, cellWidth, cellHeight);

		if(urlaubAnteilig != null) {
			// Urlaubsanteil als Dreieck in der linken oberen Ecke
			g2.setPaint(colorUrlaub);
			Polygon p = new Polygon();
			int x1 = 0;
			int y1 = 0;
			int x2 = widthUrlaub;
			int y2 = 0;
			int x3 = 0;
			int y3 = heightUrlaub;
			p.addPoint(x1, y1);
			p.addPoint(x2, y2);
			p.addPoint(x3, y3);

			g2.fillPolygon(p);
		} else {
			g2.setPaint(colorUrlaub);
			g2.fillRect(0, 0, widthFeiertag, heightUrlaub);
		}

		// This fills a four-point band between the inner diagonal, placed at the complementary
		// fraction, and the outer diagonal, which runs from the cell's far top corner to its far
		// left corner. It is painted last, so it lies on top of the Urlaub shape.
		if(feiertagAnteilig != null) {
			g2.setPaint(colorFeiertag);

			Polygon p = new Polygon();
			p.addPoint(widthFeiertag, 0);
			p.addPoint(cellWidth, 0);
			p.addPoint(0, cellHeight);
			p.addPoint(0, heightFeiertag);
			g2.fillPolygon(p);
		}

		if(debug) {
			g2.setColor(Color.BLACK);
			g2.fillRect(0, 0, 10, 10);
		}
	}

}
