// Replacement for the maker's utility library class de.belnevex.base.util.SerializableIcon (not available): an icon that can be serialized, holding a copy of another icon's image.
package de.belnevex.base.util;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.Serializable;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class SerializableIcon implements Icon, Serializable {

	private static final long serialVersionUID = 1L;

	private final ImageIcon icon;

	public SerializableIcon(Icon icon) {
		if (icon instanceof ImageIcon) {
			this.icon = (ImageIcon) icon;
		} else {
			BufferedImage image = new BufferedImage(Math.max(1, icon.getIconWidth()), Math.max(1, icon.getIconHeight()), BufferedImage.TYPE_INT_ARGB);
			Graphics g = image.createGraphics();
			icon.paintIcon(null, g, 0, 0);
			g.dispose();
			this.icon = new ImageIcon(image);
		}
	}

	@Override
	public void paintIcon(Component c, Graphics g, int x, int y) {
		icon.paintIcon(c, g, x, y);
	}

	@Override
	public int getIconWidth() {
		return icon.getIconWidth();
	}

	@Override
	public int getIconHeight() {
		return icon.getIconHeight();
	}
}
