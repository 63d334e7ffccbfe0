/*
 * Draws a quarter header. The lower row steps three months at a time from the first day of each
 * quarter and labels the cells Q1 to Q4. The upper row steps one year at a time from January 1,
 * and the frame lines are drawn last.
 */
package de.belnevex.emps.base.ui.diagramm.kopfleiste;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.WorkingDayModel;

import java.awt.Graphics2D;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Header with one cell per quarter and the years above.
 */
public class Quartalsleiste extends Kopfleiste {
	private static final long serialVersionUID = 1L;

	public Quartalsleiste(WorkingDayModel workingDays, Translator translator) {
		super(workingDays, translator);
		setAufloesung(AUFLOESUNG_QUARTALE);
	}

	@Override
	public void drawImage(Graphics2D g2d) {
		// The label is derived from the quarter start. For a start in August, ersterTagDesQuartals
		// moves the calendar to July 1 (MONTH 6), and 6 / 3 + 1 gives Q3.
		drawZeile(g2d, false, Kopfleiste::ersterTagDesQuartals, Calendar.MONTH, 3, c -> "Q" + (c.get(Calendar.MONTH) / 3 + 1));
		drawZeile(g2d, true, Kopfleiste::ersterTagDesJahres, Calendar.YEAR, 1, c -> String.valueOf(c.get(Calendar.YEAR)));
		drawRahmen(g2d);
	}

	@Override
	protected String getToolTipTextOben(int x) {
		// These arguments must stay equal to the upper row in drawImage, or the tooltip describes
		// a different year than the one drawn.
		return getZeitraumTextOben(x, Kopfleiste::ersterTagDesJahres, Calendar.YEAR, 1, c -> String.valueOf(c.get(Calendar.YEAR)));
	}
}
