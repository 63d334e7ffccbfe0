/*
 * Draws a day header. It greys the non-working days, then draws a row of day numbers and, above
 * it, one cell per month labelled with the full month name and year. Each month's tooltip shows
 * its dates and its number of working days.
 */
package de.belnevex.emps.base.ui.diagramm.kopfleiste;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.WorkingDayModel;

import java.awt.Graphics2D;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Header with one cell per day and the months above, e.g. for attendance lists.
 */
public class TagesMonatsleiste extends Kopfleiste {
	private static final long serialVersionUID = 1L;

	public TagesMonatsleiste(WorkingDayModel workingDays, Translator translator) {
		super(workingDays, translator);
		setAufloesung(AUFLOESUNG_TAGE);
	}

	@Override
	public void drawImage(Graphics2D g2d) {
		// The grey is painted first, so the lines and labels drawn afterwards lie on top of it.
		drawFreieTage(g2d);
		// The identity function starts the first cell at the header start itself, and each later
		// cell one calendar day after the one before.
		drawZeile(g2d, false, c -> c, Calendar.DATE, 1, c -> String.valueOf(c.get(Calendar.DAY_OF_MONTH)));
		drawZeile(g2d, true, Kopfleiste::ersterTagDesMonats, Calendar.MONTH, 1, c -> new SimpleDateFormat("MMMM yyyy").format(c.getTime()));
		drawRahmen(g2d);
	}

	@Override
	protected String getToolTipTextOben(int x) {
		// Keep these arguments equal to the upper row in drawImage.
		return getZeitraumTextOben(x, Kopfleiste::ersterTagDesMonats, Calendar.MONTH, 1, c -> new SimpleDateFormat("MMMM yyyy").format(c.getTime()));
	}
}
