// Replacement for the maker's UI library class de.belnevex.base.ui.NichtPlanbarIcon (not available): the icon of a project that cannot be planned, greyed when closed and marked when not bookable.
package de.belnevex.base.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

public class NichtPlanbarIcon extends ArbitraryProjektIcon {
	private boolean buchbar = true;

	public NichtPlanbarIcon(Icon icon) {
		super(icon);
	}

	public void setBuchbar(boolean buchbar) {
		this.buchbar = buchbar;
	}

	@Override
	public void paintIcon(Component c, Graphics g, int x, int y) {
		super.paintIcon(c, g, x, y);
		int w = getIconWidth();
		int h = getIconHeight();
		// not plannable: a diagonal stroke over the icon
		g.setColor(Color.GRAY);
		g.drawLine(x, y + h - 1, x + w - 1, y);
		if (!buchbar) {
			// not bookable: a red mark in the lower right corner
			g.setColor(Color.RED);
			g.fillRect(x + w - w / 3, y + h - h / 3, w / 3, h / 3);
		}
	}
}
