// Replacement for the maker's UI library class de.belnevex.base.ui.VerticalFlowLayout (not available): lays components out top to bottom in their preferred height, as wide as the widest.
package de.belnevex.base.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

public class VerticalFlowLayout implements LayoutManager {
	private final int vgap;

	public VerticalFlowLayout() {
		this(5);
	}

	public VerticalFlowLayout(int vgap) {
		this.vgap = vgap;
	}

	@Override
	public void addLayoutComponent(String name, Component comp) {
	}

	@Override
	public void removeLayoutComponent(Component comp) {
	}

	private Dimension size(Container parent, boolean preferred) {
		Insets in = parent.getInsets();
		int w = 0;
		int h = 0;
		int n = 0;
		for (Component c : parent.getComponents()) {
			if (c.isVisible()) {
				Dimension d = preferred ? c.getPreferredSize() : c.getMinimumSize();
				w = Math.max(w, d.width);
				h += d.height;
				n++;
			}
		}
		return new Dimension(w + in.left + in.right, h + Math.max(0, n - 1) * vgap + in.top + in.bottom);
	}

	@Override
	public Dimension preferredLayoutSize(Container parent) {
		return size(parent, true);
	}

	@Override
	public Dimension minimumLayoutSize(Container parent) {
		return size(parent, false);
	}

	@Override
	public void layoutContainer(Container parent) {
		Insets in = parent.getInsets();
		int width = parent.getWidth() - in.left - in.right;
		int y = in.top;
		for (Component c : parent.getComponents()) {
			if (c.isVisible()) {
				int h = c.getPreferredSize().height;
				c.setBounds(in.left, y, width, h);
				y += h + vgap;
			}
		}
	}
}
