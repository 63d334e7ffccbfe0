/*
 * Produces and renders the actual-value placeholder for booking-reminder messages.
 * createXMeldungPlatzhalter checks the message and its source, then stores the source's actual
 * value for key 17 through the message management. The two render methods read that stored number
 * back and format it as a Duration followed by the translated unit "h". Any failure while
 * rendering falls back to the placeholder's name.
 */
package de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.istWertErsetzer;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.interfaces.Meldequelle;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;
import de.belnevex.emps.server.dataModel.meldungen.XMeldungPerson;
import de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.AbstractErsetzer;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Platzhalter;
import de.belnevex.emps.server.dataModel.meldungen.strategie.XMeldungPlatzhalter;

/**
 * Shows the actual value of a booking reminder, the booked time, as a duration in hours.
 */
public class BuchungserinnerungIstWertErsetzer extends AbstractErsetzer {

	public BuchungserinnerungIstWertErsetzer(DataServer dataServer,
			Platzhalter platzhalter) {
		super(dataServer, platzhalter);
	}

	@Override
	public XMeldungPlatzhalter createXMeldungPlatzhalter(Meldung meldung) throws NullPointerException, ClassCastException {
		// Each check throws one of the declared exceptions with its own message. A caller can
		// therefore tell a null message, a null source and a wrong source type apart.
		if (meldung == null) throw new NullPointerException("Die Meldung ist null");
		if (meldung.getMeldeQuelle() == null) throw new NullPointerException("Die Quelle der Meldung ist null");
		if (!(meldung.getMeldeQuelle() instanceof Meldequelle)) throw new ClassCastException("Die Quelle der Meldung ist keine Meldequelle");
		
		Meldequelle quelle = (Meldequelle) meldung.getMeldeQuelle();
		// Key 17 matches the entry for this class in IstWertErsetzer.
		return getMeldungsmanagement().createXMeldungPlatzhalter(meldung, getPlatzhalter(), quelle.getIstWert(17));
	}

	@Override
	public String makePlatzhalterMeldung(XMeldungPerson xMeldungPerson, Translator translator) {
		try {		
			// Delegates to the Meldung overload. An exception from getMeldung, such as one caused
			// by a null xMeldungPerson, also yields the placeholder name.
			return makePlatzhalterMeldung(xMeldungPerson.getMeldung(), translator);
		} catch (Exception e) {
			return getPlatzhalter().getName();
		}
	}
	
	@Override
	public String makePlatzhalterMeldung(Meldung meldung, Translator translator) {
		try {
			// If the lookup or getZahl gives null, the resulting NullPointerException is caught
			// below and the placeholder's name is shown instead of a duration.
			final Duration duration = new Duration(meldung.getXMeldungPlatzhalter(getPlatzhalter()).getZahl().longValue());
			return duration.toString() + " " + translator.translate("h");
		} catch (Exception e) {
			return getPlatzhalter().getName();
		}
	}	

}
