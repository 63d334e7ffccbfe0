/*
 * Menu item whose preferred width collapses to zero while hidden.
 */
package de.belnevex.emps.kte;

import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABMenuItem;

import java.awt.Dimension;

class SizedMenuItem extends JMABMenuItem {
	private static final long serialVersionUID = 1L;

	SizedMenuItem(RRMHandler rrm) {
		super(rrm);
	}
	@Override
	public Dimension getPreferredSize() {
		// Hidden items keep their normal height but take no width.
		if (isVisible())
			return super.getPreferredSize();
		return new Dimension(0, super.getPreferredSize().height);
	}
}
