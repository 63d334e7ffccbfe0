// Replacement for the maker's Swing library class de.belnevex.base.ui.border.LineInsetsBorder (not available): a one-pixel line around the component with the given insets.
package de.belnevex.base.ui.border;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.AbstractBorder;

public class LineInsetsBorder extends AbstractBorder {

	private static final long serialVersionUID = 1L;

	private final Color color;
	private final Insets insets;

	public LineInsetsBorder(Color color, int top, int left, int bottom, int right) {
		this.color = color;
		this.insets = new Insets(top, left, bottom, right);
	}

	@Override
	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
		Color old = g.getColor();
		g.setColor(color);
		g.drawRect(x, y, width - 1, height - 1);
		g.setColor(old);
	}

	@Override
	public Insets getBorderInsets(Component c, Insets target) {
		target.set(insets.top, insets.left, insets.bottom, insets.right);
		return target;
	}
}
