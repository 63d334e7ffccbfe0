/*
 * Paints a 12-pixel square legend icon. It is filled plainly with the color, or, when a hatched
 * color is given, drawn by UiUtils.paintStraffiert with both colors; either way it gets a
 * dark-gray outline.
 */
package de.belnevex.emps.base.ui.diagramm.histogram;

import de.belnevex.emps.base.ui.UiUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.Icon;

/**
 * Kleines Quadrat in der Farbe einer Saeulen-Datenquelle, schraffiert wenn sie eine
 * Schraffurfarbe hat.
 */
class ColorIcon implements Icon {

	private static final int SIZE = 12;

	private final Color color;
	private final Color hatchedColor;

	ColorIcon(Color color, Color hatchedColor) {
		this.color = color;
		this.hatchedColor = hatchedColor;
	}

	@Override
	public void paintIcon(Component c, Graphics g, int x, int y) {
		if (hatchedColor != null) {
			UiUtils.paintStraffiert((Graphics2D) g, x, y, SIZE, SIZE, color, hatchedColor, 3);
		} else {
			g.setColor(color);
			g.fillRect(x, y, SIZE, SIZE);
		}
		g.setColor(Color.DARK_GRAY);
		// The outline uses SIZE - 1 because drawRect covers one pixel more than its width and
		// height, so this keeps the border inside the 12x12 area.
		g.drawRect(x, y, SIZE - 1, SIZE - 1);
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
