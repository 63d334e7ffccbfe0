/*
 * Resolves a date placeholder for messages whose extra object is a BalanceDay.
 * createXMeldungPlatzhalter stores that day's date with the message, and the two
 * makePlatzhalterMeldung overloads later read it back and format it as a short date for a person.
 * The XMeldungPerson overload first sets the recipient person in the shared base-class state, so
 * the date is formatted for that person. If rendering fails, the placeholder's name is shown
 * instead.
 */
package de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.sollzeitausnahme;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.server.dataModel.BalanceDay;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;
import de.belnevex.emps.server.dataModel.meldungen.XMeldungPerson;
import de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.AbstractErsetzer;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Platzhalter;
import de.belnevex.emps.server.dataModel.meldungen.strategie.XMeldungPlatzhalter;

public class DatumDerSollzeitausnahmeErsetzer extends AbstractErsetzer {

	public DatumDerSollzeitausnahmeErsetzer(DataServer server, Platzhalter platzhalter) {
		super(server, platzhalter);
	}

	@Override
	public XMeldungPlatzhalter createXMeldungPlatzhalter(Meldung meldung) {
		// Each precondition is checked in turn and fails fast, so a missing or wrongly typed extra
		// object is never stored as a placeholder value.
		if (meldung == null) {
			throw new NullPointerException("Die Meldung ist null");
		} else if (meldung.getExtraobjekt() == null) {
			throw new NullPointerException("Das Extraobjekt der Meldung ist null");
		} else if (!(meldung.getExtraobjekt() instanceof BalanceDay)) {
			throw new ClassCastException("Das Extraobjekt der Meldung ist kein BalanceDay");
		} else {
			final BalanceDay balanceDay = (BalanceDay) meldung.getExtraobjekt();
			return getMeldungsmanagement().createXMeldungPlatzhalter(meldung, getPlatzhalter(), balanceDay.getDatum());
		}
	}

	@Override
	public String makePlatzhalterMeldung(XMeldungPerson xMeldungPerson, Translator translator) {
		try {
			// Must run before the delegation below, because the date formatting reads this person
			// back through getPerson.
			setPerson(xMeldungPerson.getPerson_2());
			return makePlatzhalterMeldung(xMeldungPerson.getMeldung(), translator);
		} catch (Exception e) {
			return getPlatzhalter().getName();
		}
	}

	@Override
	public String makePlatzhalterMeldung(Meldung meldung, Translator translator) {
		try {
			// Only a NullPointerException from this call chain is caught and turned into the
			// placeholder name. Other exceptions reach the caller.
			return meldung.getXMeldungPlatzhalter(getPlatzhalter()).getTimestampAsShortDateString(getPerson());
		} catch (NullPointerException e) {
			return getPlatzhalter().getName();
		}
	}

}
