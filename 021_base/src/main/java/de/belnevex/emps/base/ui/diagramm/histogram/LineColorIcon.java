/*
 * Paints a 12-pixel legend icon as a horizontal line, 2 pixels wide, across the middle, in the
 * data source's color.
 */
package de.belnevex.emps.base.ui.diagramm.histogram;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Stroke;

import javax.swing.Icon;

/**
 * Kurzer waagerechter Strich in der Farbe einer Linien-Datenquelle.
 */
class LineColorIcon implements Icon {

	private static final int SIZE = 12;

	private final Color color;

	LineColorIcon(Color color) {
		this.color = color;
	}

	@Override
	public void paintIcon(Component c, Graphics g, int x, int y) {
		Graphics2D g2d = (Graphics2D) g;
		// The caller's stroke is saved and put back at the end, because the Graphics is shared and
		// later painting would otherwise also draw 2 pixels wide.
		Stroke stroke = g2d.getStroke();
		g2d.setColor(color);
		g2d.setStroke(new BasicStroke(2f));
		g2d.drawLine(x, y + SIZE / 2, x + SIZE - 1, y + SIZE / 2);
		g2d.setStroke(stroke);
	}

	@Override
	public int getIconWidth() {
		return SIZE;
	}

	@Override
	public int getIconHeight() {
		return SIZE;
	}
}
