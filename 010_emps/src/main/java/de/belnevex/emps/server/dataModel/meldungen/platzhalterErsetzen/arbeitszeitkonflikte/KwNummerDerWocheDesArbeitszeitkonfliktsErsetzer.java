/*
 * Turns the placeholder into the calendar-week number of its stored timestamp. Only the display
 * step is overridden here, and everything else comes from DatumDesArbeitszeitkonfliktsErsetzer.
 */
package de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.arbeitszeitkonflikte;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Platzhalter;

import java.util.Calendar;

/**
 * Ersetzt den Platzhalter durch die Kalenderwoche des gespeicherten
 * Zeitstempels.
 *
 */
public class KwNummerDerWocheDesArbeitszeitkonfliktsErsetzer extends DatumDesArbeitszeitkonfliktsErsetzer {

	public KwNummerDerWocheDesArbeitszeitkonfliktsErsetzer(DataServer dataServer, Platzhalter platzhalter) {
		super(dataServer, platzhalter);
	}

	@Override
	public String makePlatzhalterMeldung(Meldung meldung, Translator translator) {
		try {
			// Calendar.getInstance uses the JVM's default time zone and locale, so the first
			// weekday and week numbering follow the server's defaults.
			final Calendar calendar = Calendar.getInstance();
			calendar.setTime(meldung.getXMeldungPlatzhalter(getPlatzhalter()).getTimestamp());
			
			// The int becomes its decimal text, for example week 7 becomes "7".
			return calendar.get(Calendar.WEEK_OF_YEAR) + "";
		}
		catch (NullPointerException e) {
			return getPlatzhalter().getName();
		}
	}
}
