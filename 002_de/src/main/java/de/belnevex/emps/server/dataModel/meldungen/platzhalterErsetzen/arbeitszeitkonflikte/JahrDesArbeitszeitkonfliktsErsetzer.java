/*
 * Turns the timestamp kept in a message's placeholder record into its calendar year, keeping the
 * parent date replacer's construction and changing only how the text is built.
 */
package de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.arbeitszeitkonflikte;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Platzhalter;

import java.util.Calendar;

public class JahrDesArbeitszeitkonfliktsErsetzer extends DatumDesArbeitszeitkonfliktsErsetzer {

	public JahrDesArbeitszeitkonfliktsErsetzer(DataServer server, Platzhalter platzhalter) {
		super(server, platzhalter);
	}

	/**
	 * Reads the year in the default time zone as plain digits. A missing record or timestamp
	 * raises a NullPointerException, which gives the placeholder name instead.
	 */
	@Override
	public String makePlatzhalterMeldung(Meldung meldung, Translator translator) {
		try {
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(meldung.getXMeldungPlatzhalter(getPlatzhalter()).getTimestamp());
			return "" + calendar.get(Calendar.YEAR);
		} catch(NullPointerException e) {
	    	return getPlatzhalter().getName();
	    }
	}
}
