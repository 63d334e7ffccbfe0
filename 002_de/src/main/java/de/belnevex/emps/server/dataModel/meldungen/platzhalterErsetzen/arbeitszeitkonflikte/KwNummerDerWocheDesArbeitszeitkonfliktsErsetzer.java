/*
 * Turns the timestamp kept in a message's placeholder record into its week-of-year number, built
 * the same way as the parent date replacer.
 */
package de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.arbeitszeitkonflikte;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Platzhalter;

import java.util.Calendar;

public class KwNummerDerWocheDesArbeitszeitkonfliktsErsetzer extends DatumDesArbeitszeitkonfliktsErsetzer {

	public KwNummerDerWocheDesArbeitszeitkonfliktsErsetzer(DataServer server, Platzhalter platzhalter) {
		super(server, platzhalter);
	}

	/**
	 * Week numbering follows the default locale's first weekday and its minimal days in the first
	 * week, so the same timestamp can give different numbers on differently set up servers. A
	 * missing record or timestamp gives the placeholder name.
	 */
	@Override
	public String makePlatzhalterMeldung(Meldung meldung, Translator translator) {
		try {
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(meldung.getXMeldungPlatzhalter(getPlatzhalter()).getTimestamp());
			return "" + calendar.get(Calendar.WEEK_OF_YEAR);
		} catch(NullPointerException e) {
	    	return getPlatzhalter().getName();
	    }
	}
}
