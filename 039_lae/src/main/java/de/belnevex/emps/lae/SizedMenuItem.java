package de.belnevex.emps.lae;

import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABMenuItemLesendGleichKeinRecht;

import java.awt.Dimension;

/**
 * Menue- Punkte, die nicht angezeigt werden, sollen keine Lücke im Menü
 * hinterlassen.<br>
 * Diese Klasse gibt bei getPreferredSize die Breite 0 zurück, wenn nicht visible
 */

class SizedMenuItem extends JMABMenuItemLesendGleichKeinRecht
{
	private static final long	serialVersionUID	= 1L;

	SizedMenuItem(RRMHandler rrmHandler)
	{
		super(rrmHandler);
	}

	@Override
	public Dimension getPreferredSize()
	{
		// A hidden item keeps its height but reports width 0, so it does not widen the menu.
		if (isVisible())
			return super.getPreferredSize();
		else
			return new Dimension(0, super.getPreferredSize().height);
	}
}
