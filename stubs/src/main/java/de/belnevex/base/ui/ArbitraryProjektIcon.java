// Replacement for the maker's UI library class de.belnevex.base.ui.ArbitraryProjektIcon (not available): a project icon that shows greyed out when the project is closed.
package de.belnevex.base.ui;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

public class ArbitraryProjektIcon implements Icon {
	protected final Icon icon;
	private final Icon disabledIcon;
	protected boolean abgeschlossen;

	public ArbitraryProjektIcon(Icon icon) {
		this.icon = icon;
		this.disabledIcon = new JxImageIcon(icon).getIconDisabled();
	}

	public void setAbgeschlossen(boolean abgeschlossen) {
		this.abgeschlossen = abgeschlossen;
	}

	@Override
	public void paintIcon(Component c, Graphics g, int x, int y) {
		(abgeschlossen ? disabledIcon : icon).paintIcon(c, g, x, y);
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
