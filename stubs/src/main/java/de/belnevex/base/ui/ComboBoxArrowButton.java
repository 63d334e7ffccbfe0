// Replacement for the maker's UI library class de.belnevex.base.ui.ComboBoxArrowButton (not available): a narrow button with a down arrow, like the one of a combo box, e.g. to open a list.
package de.belnevex.base.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABButton;

public class ComboBoxArrowButton extends JMABButton {
	private static final long serialVersionUID = 1L;

	public ComboBoxArrowButton(RRMHandler rrmHandler, String text) {
		super(rrmHandler, text);
		setFocusable(false);
		setIcon(new Icon() {
			@Override
			public void paintIcon(Component c, Graphics g, int x, int y) {
				g.setColor(c.isEnabled() ? Color.BLACK : Color.GRAY);
				g.fillPolygon(new int[] { x, x + 7, x + 3 }, new int[] { y, y, y + 4 }, 3);
			}

			@Override
			public int getIconWidth() {
				return 7;
			}

			@Override
			public int getIconHeight() {
				return 4;
			}
		});
	}
}
