// Replacement for the maker's UI library class de.belnevex.base.ui.VerstorbenIcon (not available): the icon of a person with a black mark for deceased.
package de.belnevex.base.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

public class VerstorbenIcon implements Icon {
	private final Icon icon;

	public VerstorbenIcon(Icon icon) {
		this.icon = icon;
	}

	@Override
	public void paintIcon(Component c, Graphics g, int x, int y) {
		if (icon != null) {
			icon.paintIcon(c, g, x, y);
		}
		int w = getIconWidth();
		g.setColor(Color.BLACK);
		// a black band across the upper right corner
		g.fillPolygon(new int[] { x + w - 6, x + w - 4, x + w, x + w }, new int[] { y, y, y + 4, y + 6 }, 4);
	}

	@Override
	public int getIconWidth() {
		return icon != null ? icon.getIconWidth() : JxImageIcon.DEFAULT_SIZE;
	}

	@Override
	public int getIconHeight() {
		return icon != null ? icon.getIconHeight() : JxImageIcon.DEFAULT_SIZE;
	}
}
