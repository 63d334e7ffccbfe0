// Replacement for the maker's Swing library class de.belnevex.base.ui.border.HinweisBorder (not available): marks a component with a small coloured triangle in its upper right corner, as a hint that there is more to it.
package de.belnevex.base.ui.border;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.AbstractBorder;

public class HinweisBorder extends AbstractBorder {

	private static final long serialVersionUID = 1L;
	private static final int SIZE = 6;

	private final Color color;

	public HinweisBorder(Color color) {
		this.color = color;
	}

	@Override
	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
		Color old = g.getColor();
		g.setColor(color);
		int right = x + width;
		g.fillPolygon(new int[] { right - SIZE, right, right }, new int[] { y, y, y + SIZE }, 3);
		g.setColor(old);
	}

	@Override
	public Insets getBorderInsets(Component c, Insets target) {
		target.set(0, 0, 0, 0);
		return target;
	}
}
