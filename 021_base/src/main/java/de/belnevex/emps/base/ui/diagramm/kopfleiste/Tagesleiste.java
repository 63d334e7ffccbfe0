/*
 * Draws a day header with calendar weeks above it. drawImage greys the non-working days, draws the
 * day numbers, then draws the week cells. getWochenText supplies the week labels both for drawing
 * and for the upper row's tooltip.
 */
package de.belnevex.emps.base.ui.diagramm.kopfleiste;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.WorkingDayModel;

import java.awt.Graphics2D;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Header with one cell per day and the calendar weeks above; with the month name visible the week label also names the month.
 */
public class Tagesleiste extends Kopfleiste {
	private static final long serialVersionUID = 1L;

	public Tagesleiste(WorkingDayModel workingDays, Translator translator) {
		super(workingDays, translator);
		setAufloesung(AUFLOESUNG_TAGE);
	}

	@Override
	public void drawImage(Graphics2D g2d) {
		drawFreieTage(g2d);
		drawZeile(g2d, false, c -> c, Calendar.DATE, 1, c -> String.valueOf(c.get(Calendar.DAY_OF_MONTH)));
		// Weeks begin on the first day of the week of the default locale. When the header starts
		// in mid-week, the first week line lies left of x 0.
		drawZeile(g2d, true, Kopfleiste::ersterTagDerWoche, Calendar.DATE, 7, this::getWochenText);
		drawRahmen(g2d);
	}

	@Override
	protected String getToolTipTextOben(int x) {
		// Keep these arguments equal to the upper row in drawImage.
		return getZeitraumTextOben(x, Kopfleiste::ersterTagDerWoche, Calendar.DATE, 7, this::getWochenText);
	}

	private String getWochenText(Calendar c) {
		// WEEK_OF_YEAR follows the default locale's week rules. The label is taken at the week's
		// first day, so a week spanning two months is named after the month of its first day.
		final String woche = tr("KW") + " " + c.get(Calendar.WEEK_OF_YEAR);
		return isMonthNameVisible() ? woche + " " + new SimpleDateFormat("MMMM yyyy").format(c.getTime()) : woche;
	}
}
