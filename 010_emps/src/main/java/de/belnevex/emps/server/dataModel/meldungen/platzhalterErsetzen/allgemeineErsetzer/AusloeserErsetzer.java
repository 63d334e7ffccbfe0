/*
 * Stores the name of the person who triggered a message as placeholder text at creation and
 * returns it when the message text is built. A null message is rejected with a
 * NullPointerException.
 */
package de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.allgemeineErsetzer;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;
import de.belnevex.emps.server.dataModel.meldungen.XMeldungPerson;
import de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.AbstractErsetzer;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Platzhalter;
import de.belnevex.emps.server.dataModel.meldungen.strategie.XMeldungPlatzhalter;

/**
 * AusloeserErsetzer ersetzt den Platzhalter durch den Namen der Person, die
 * die Meldung ausgelöst hat. Gibt es keine Auslöserperson, wird der
 * <code>null</code> Wert als Text gesetzt.
 */
public class AusloeserErsetzer extends AbstractErsetzer {

	public AusloeserErsetzer(DataServer server, Platzhalter platzhalter) {
		super(server, platzhalter);
	}

	@Override
	public XMeldungPlatzhalter createXMeldungPlatzhalter(Meldung meldung) {
		if (meldung == null) {
			throw new NullPointerException("Die Meldung ist null");
		}

		Person ausloeser = meldung.getAusloeser();

		// Without a trigger person, null is passed as text rather than an empty string.
		if (ausloeser == null) {
			return getMeldungsmanagement().createXMeldungPlatzhalter(meldung,
					getPlatzhalter(), null);
		} else {
			return getMeldungsmanagement().createXMeldungPlatzhalter(meldung,
					getPlatzhalter(), ausloeser.getName());
		}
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
			// Only a NullPointerException, for example when no XMeldungPlatzhalter exists, leads
			// to the placeholder name. Whatever getText returns is passed through, including null.
			return meldung.getXMeldungPlatzhalter(getPlatzhalter()).getText();
		} catch (NullPointerException e) {
			return getPlatzhalter().getName();
		}
	}

}
