// Replacement for the maker's UI library class de.belnevex.base.ui.CompoundIcon (not available): two icons side by side or one above the other, with a gap.
package de.belnevex.base.ui;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

public class CompoundIcon implements Icon {

	public enum TYPE {
		HORIZONTAL, VERTICAL
	}

	private final Icon first;
	private final Icon second;
	private final TYPE type;
	private final int gap;

	public CompoundIcon(Icon first, Icon second, TYPE type, int gap) {
		this.first = first;
		this.second = second;
		this.type = type;
		this.gap = gap;
	}

	private static int w(Icon i) {
		return i == null ? 0 : i.getIconWidth();
	}

	private static int h(Icon i) {
		return i == null ? 0 : i.getIconHeight();
	}

	@Override
	public void paintIcon(Component c, Graphics g, int x, int y) {
		if (type == TYPE.HORIZONTAL) {
			if (first != null) {
				first.paintIcon(c, g, x, y + (getIconHeight() - h(first)) / 2);
			}
			if (second != null) {
				second.paintIcon(c, g, x + w(first) + gap, y + (getIconHeight() - h(second)) / 2);
			}
		} else {
			if (first != null) {
				first.paintIcon(c, g, x + (getIconWidth() - w(first)) / 2, y);
			}
			if (second != null) {
				second.paintIcon(c, g, x + (getIconWidth() - w(second)) / 2, y + h(first) + gap);
			}
		}
	}

	@Override
	public int getIconWidth() {
		return type == TYPE.HORIZONTAL ? w(first) + gap + w(second) : Math.max(w(first), w(second));
	}

	@Override
	public int getIconHeight() {
		return type == TYPE.HORIZONTAL ? Math.max(h(first), h(second)) : h(first) + gap + h(second);
	}
}
