/*
 * Handles a placeholder whose text is not computed from the message: creation always stores an
 * empty text, and reading returns the text the message's XMeldungPlatzhalter holds at that time.
 */
package de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.allgemeineErsetzer;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;
import de.belnevex.emps.server.dataModel.meldungen.XMeldungPerson;
import de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.AbstractErsetzer;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Platzhalter;
import de.belnevex.emps.server.dataModel.meldungen.strategie.XMeldungPlatzhalter;

/**
 * AdminTextErsetzer legt den Platzhalter mit leerem Text an und liefert beim
 * Erzeugen der Meldung den gespeicherten Text des Platzhalters.
 */
public class AdminTextErsetzer extends AbstractErsetzer {

	public AdminTextErsetzer(DataServer server, Platzhalter platzhalter) {
		super(server, platzhalter);
	}


	@Override
	public XMeldungPlatzhalter createXMeldungPlatzhalter(Meldung meldung) {
		// Only the empty string is stored here, regardless of the message contents.
		return getMeldungsmanagement().createXMeldungPlatzhalter(meldung, getPlatzhalter(), "");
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
			XMeldungPlatzhalter meldungPlatzhalter = meldung.getXMeldungPlatzhalter(this.getPlatzhalter());
			// A message without an XMeldungPlatzhalter for this placeholder yields an empty
			// string, not the placeholder name. Only a NullPointerException, such as from a null
			// message, leads to the name.
			if( meldungPlatzhalter == null ) {
				return "";
			}
			else {
				return meldungPlatzhalter.getText();
			}
		} catch(NullPointerException e) {
			return getPlatzhalter().getName();
		}
	}
	
}
