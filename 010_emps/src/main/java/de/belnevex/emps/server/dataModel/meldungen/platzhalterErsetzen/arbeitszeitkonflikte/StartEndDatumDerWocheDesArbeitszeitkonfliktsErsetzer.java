/*
 * Turns the placeholder into the first and last day of the calendar week that contains its stored
 * timestamp, written as two short dates. Week bounds and formatting depend on the person held by
 * the base class. Creating the placeholder is left to DatumDesArbeitszeitkonfliktsErsetzer.
 */
package de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.arbeitszeitkonflikte;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Platzhalter;
import de.belnevex.emps.server.dataModel.meldungen.strategie.XMeldungPlatzhalter;

/**
 * Ersetzt den Platzhalter durch den ersten und letzten Tag der Kalenderwoche
 * des gespeicherten Zeitstempels.
 *
 */
public class StartEndDatumDerWocheDesArbeitszeitkonfliktsErsetzer extends DatumDesArbeitszeitkonfliktsErsetzer {

	public StartEndDatumDerWocheDesArbeitszeitkonfliktsErsetzer(DataServer dataServer, Platzhalter platzhalter) {
		super(dataServer, platzhalter);
	}

	@Override
	public String makePlatzhalterMeldung(Meldung meldung, Translator translator) {
		try {
			final XMeldungPlatzhalter xMeldungPlatzhalter = meldung.getXMeldungPlatzhalter(getPlatzhalter());
			// Only the date part of the timestamp is kept before the week bounds are looked up.
			final DateUtil dateUtilTimestamp = xMeldungPlatzhalter.getTimestamp().getOnlyDate();
			// The person's locale decides where the week starts and ends. If getPerson returns
			// null, the NullPointerException that follows ends in the placeholder name.
			final DateUtil startDate = dateUtilTimestamp.getErsterTagInKW(super.getPerson().getLocale());
			final DateUtil endDate = dateUtilTimestamp.getLetzterTagInKW(super.getPerson().getLocale());

			final String startString = xMeldungPlatzhalter.getDateAsShortDateString(super.getPerson(), startDate);
			final String endString = xMeldungPlatzhalter.getDateAsShortDateString(super.getPerson(), endDate);

			// Joins both dates with " - ", for example "start - end" in the person's short date
			// format.
			return startString + " - " + endString;
		}
		catch (NullPointerException e) {
			return getPlatzhalter().getName();
		}
	}
}
