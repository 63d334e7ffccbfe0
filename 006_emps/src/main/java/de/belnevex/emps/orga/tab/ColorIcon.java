package de.belnevex.emps.orga.tab;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * Small square filled with one colour, with a dark frame; used to show the colour of an absence type.
 */
class ColorIcon implements Icon {

	private static final int SIZE = 12;

	private final Color color;

	ColorIcon(Color color) {
		this.color = color;
	}

	@Override
	public void paintIcon(Component c, Graphics g, int x, int y) {
		// Without a colour only the frame is drawn.
		if (color != null) {
			g.setColor(color);
			g.fillRect(x, y, SIZE, SIZE);
		}
		g.setColor(Color.DARK_GRAY);
		// drawRect covers width + 1 pixels, so SIZE - 1 keeps the frame inside the 12 × 12 square.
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
