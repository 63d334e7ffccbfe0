package de.belnevex.emps.base.ui.diagramm.kopfleiste;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.WorkingDayModel;

import java.awt.Graphics2D;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Header with one cell per calendar week and the months above.
 */
public class Wochenleiste extends Kopfleiste {
	private static final long serialVersionUID = 1L;

	public Wochenleiste(WorkingDayModel workingDays, Translator translator) {
		super(workingDays, translator);
		setAufloesung(AUFLOESUNG_WOCHEN);
	}

	@Override
	public void drawImage(Graphics2D g2d) {
		drawZeile(g2d, false, Kopfleiste::ersterTagDerWoche, Calendar.DATE, 7, c -> String.valueOf(c.get(Calendar.WEEK_OF_YEAR)));
		drawZeile(g2d, true, Kopfleiste::ersterTagDesMonats, Calendar.MONTH, 1, c -> new SimpleDateFormat("MMMM yyyy").format(c.getTime()));
		drawRahmen(g2d);
	}

	@Override
	protected String getToolTipTextOben(int x) {
		return getZeitraumTextOben(x, Kopfleiste::ersterTagDesMonats, Calendar.MONTH, 1, c -> new SimpleDateFormat("MMMM yyyy").format(c.getTime()));
	}

	/**
	 * Pixels from the left edge of the header to the first week line; the header starts on any weekday.
	 */
	public int getVerschiebung() {
		// Uses the default time zone and locale, so the first day of the week follows the locale.
		final Calendar c = Calendar.getInstance();
		c.setTimeInMillis(start);
		final Calendar wochenStart = ersterTagDerWoche((Calendar) c.clone());
		// If the header starts mid-week, the first line is at the start of the next week. If it
		// starts on a week's first day, that day itself is used.
		if (wochenStart.before(c)) {
			wochenStart.add(Calendar.DATE, 7);
		}
		return getX(wochenStart);
	}
}
