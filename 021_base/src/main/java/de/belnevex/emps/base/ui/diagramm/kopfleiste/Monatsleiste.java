/*
 * Draws a month header. drawImage fills the buffer image in three steps: the lower row with one
 * cell per month, then the upper row with one cell per year, then the frame lines. The upper row's
 * tooltip uses the same yearly step.
 */
package de.belnevex.emps.base.ui.diagramm.kopfleiste;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.WorkingDayModel;

import java.awt.Graphics2D;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Header with one cell per month and the years above.
 */
public class Monatsleiste extends Kopfleiste {
	private static final long serialVersionUID = 1L;

	public Monatsleiste(WorkingDayModel workingDays, Translator translator) {
		super(workingDays, translator);
		// The override in Kopfleiste also marks the buffer image for redrawing.
		setAufloesung(AUFLOESUNG_MONATE);
	}

	@Override
	public void drawImage(Graphics2D g2d) {
		// drawZeile leaves out a month name that is not narrower than its cell minus 2 pixels.
		// SimpleDateFormat names the month in the default locale.
		drawZeile(g2d, false, Kopfleiste::ersterTagDesMonats, Calendar.MONTH, 1, c -> new SimpleDateFormat("MMM").format(c.getTime()));
		drawZeile(g2d, true, Kopfleiste::ersterTagDesJahres, Calendar.YEAR, 1, c -> String.valueOf(c.get(Calendar.YEAR)));
		drawRahmen(g2d);
	}

	@Override
	protected String getToolTipTextOben(int x) {
		// The start function, field and step must match the upper row in drawImage, so that the
		// tooltip names the year drawn under the mouse.
		return getZeitraumTextOben(x, Kopfleiste::ersterTagDesJahres, Calendar.YEAR, 1, c -> String.valueOf(c.get(Calendar.YEAR)));
	}
}
