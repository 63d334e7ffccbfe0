/*
 * Stores the date of the message's BalanceDay as a placeholder and renders it as a short date.
 * createXMeldungPlatzhalter validates the extra object and saves the day's date.
 * makePlatzhalterMeldung reads the date back and formats it for the person held in the shared
 * base-class state, which the XMeldungPerson overload sets from the recipient before delegating.
 * Failures fall back to the placeholder's name.
 */
package de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.zeitdatenfehler;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.server.dataModel.BalanceDay;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;
import de.belnevex.emps.server.dataModel.meldungen.XMeldungPerson;
import de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.AbstractErsetzer;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Platzhalter;
import de.belnevex.emps.server.dataModel.meldungen.strategie.XMeldungPlatzhalter;

public class FehlerdatumErsetzer extends AbstractErsetzer {

	public FehlerdatumErsetzer(DataServer server, Platzhalter platzhalter) {
		super(server, platzhalter);
	}

	@Override
	public XMeldungPlatzhalter createXMeldungPlatzhalter(Meldung meldung) {
		// Each failed check, including an extra object of the wrong type, throws
		// NullPointerException.
		if (meldung == null) {
			throw new NullPointerException("Die Meldung ist null");
		} else if (meldung.getExtraobjekt() == null) {
			throw new NullPointerException("Das Extraobjekt der Meldung ist null");
		} else if (!(meldung.getExtraobjekt() instanceof BalanceDay)) {
			throw new NullPointerException("Das Extraobjekt der Meldung ist kein BalanceDay");
		} else {
			final BalanceDay balanceDay = (BalanceDay) meldung.getExtraobjekt();
			return getMeldungsmanagement().createXMeldungPlatzhalter(meldung, getPlatzhalter(), balanceDay.getDatum());
		}
	}

	@Override
	public String makePlatzhalterMeldung(XMeldungPerson xMeldungPerson, Translator translator) {
		try {
			// Must precede the delegation, because the date is formatted for getPerson.
			setPerson(xMeldungPerson.getPerson_2());
			return makePlatzhalterMeldung(xMeldungPerson.getMeldung(), translator);
		} catch (Exception e) {
			return this.getPlatzhalter().getName();
		}
	}

	@Override
	public String makePlatzhalterMeldung(Meldung meldung, Translator translator) {
		try {
			// Only a NullPointerException is caught here. Through the XMeldungPerson overload, any
			// exception falls back to the placeholder name.
			return meldung.getXMeldungPlatzhalter(getPlatzhalter()).getTimestampAsShortDateString(getPerson());
		} catch (NullPointerException e) {
			return this.getPlatzhalter().getName();
		}
	}

}
