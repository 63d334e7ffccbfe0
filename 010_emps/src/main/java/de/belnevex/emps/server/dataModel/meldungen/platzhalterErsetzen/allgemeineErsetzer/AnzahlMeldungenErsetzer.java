/*
 * Stores the message's getWertInt2 value as the placeholder's number and later returns that number
 * as text, falling back to the placeholder name when it cannot be read.
 */
package de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.allgemeineErsetzer;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;
import de.belnevex.emps.server.dataModel.meldungen.XMeldungPerson;
import de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.AbstractErsetzer;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Platzhalter;
import de.belnevex.emps.server.dataModel.meldungen.strategie.XMeldungPlatzhalter;

public class AnzahlMeldungenErsetzer extends AbstractErsetzer {

	public AnzahlMeldungenErsetzer(DataServer server, Platzhalter platzhalter) {
		super(server, platzhalter);
	}

	@Override
	public XMeldungPlatzhalter createXMeldungPlatzhalter(Meldung meldung) {
		// The count is passed unchanged as the value; reading uses getZahl, not the text.
		return getMeldungsmanagement().createXMeldungPlatzhalter(
				meldung, getPlatzhalter(), meldung.getWertInt2());
	}

	@Override
	public String makePlatzhalterMeldung(XMeldungPerson xMeldungPerson, Translator translator) {
		try {
			return makePlatzhalterMeldung(xMeldungPerson.getMeldung(), translator);
		} catch (Exception e) {
			return getPlatzhalter().getName();
		}
	}

	@Override
	public String makePlatzhalterMeldung(Meldung meldung, Translator translator) {
		try {
			// A missing XMeldungPlatzhalter or a null number throws NullPointerException and
			// yields the placeholder name. For example, a stored 3 gives "3".
			return meldung.getXMeldungPlatzhalter(getPlatzhalter()).getZahl().toString();
		} catch (NullPointerException e) {
			return getPlatzhalter().getName();
		}
	}

}
