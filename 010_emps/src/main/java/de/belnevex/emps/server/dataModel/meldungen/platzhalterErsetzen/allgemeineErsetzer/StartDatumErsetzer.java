/*
 * Fills the start-date placeholder of a message from the Urlaub attached to it as its extra
 * object, then renders the stored value as text. createXMeldungPlatzhalter stores the Urlaub's
 * from-date through the message management, and the makePlatzhalterMeldung overloads read that
 * record back. The person overload first records the recipient with setPerson so the short date is
 * formatted for that person; when anything fails, the placeholder's own name is shown instead.
 */
package de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.allgemeineErsetzer;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;
import de.belnevex.emps.server.dataModel.meldungen.XMeldungPerson;
import de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.AbstractErsetzer;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Platzhalter;
import de.belnevex.emps.server.dataModel.meldungen.strategie.XMeldungPlatzhalter;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;

import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Ersetzt den Platzhalter {Start-Datum} durch das Start-Datum des Extraobjektes, welches von der Lösungsstrategie
 * die dieser Ersetzer einsetzt, mitgegeben wurde im Extraobjekt-Feld der Meldungs-Tabelle.
 *
 */
public class StartDatumErsetzer extends AbstractErsetzer {
	private static final Logger log = LoggerFactory.getLogger(StartDatumErsetzer.class);
	
	public StartDatumErsetzer(DataServer server, Platzhalter platzhalter) {
		super(server, platzhalter);
	}
	
	@Override
	public XMeldungPlatzhalter createXMeldungPlatzhalter(Meldung meldung) {
		// -- NULL-CHECKS
		if(meldung == null) {
			throw new NullPointerException("Die Meldung ist null");
		}
		// A missing extra object is only logged; it then fails the instanceof test below, so the
		// method ends by returning null.
		if(meldung.getExtraobjekt() == null) {
			log.error("Das Extra-Objekt der Meldung ist null");
		}
		
		Date startDatum = null;
		
		// -- nur Urlaube liefern ein Start-Datum
		if(meldung.getExtraobjekt() instanceof Urlaub) {
			Urlaub urlaub = (Urlaub) meldung.getExtraobjekt();
			startDatum = urlaub.getDatumVon();
			return getMeldungsmanagement().createXMeldungPlatzhalter(meldung, getPlatzhalter(), startDatum);
		}
		
		// -- NULL ZURÜCKGEBEN
		return null;
	}
	
	/**
	 * @see AbstractErsetzer#makePlatzhalterMeldung(XMeldungPerson, Translator)
	 */
	@Override
	public String makePlatzhalterMeldung(XMeldungPerson xMeldungPerson, Translator translator) {
		try {
			// Must run before delegating, because the date formatting reads this person back
			// through getPerson.
			setPerson(xMeldungPerson.getPerson_2());
			return makePlatzhalterMeldung(xMeldungPerson.getMeldung(), translator);
		} catch (Exception e) {
			return getPlatzhalter().getName();
		}
	}
	
	/**
	 * @see AbstractErsetzer#makePlatzhalterMeldung(Meldung, Translator)
	 */
	@Override
	public String makePlatzhalterMeldung(Meldung meldung, Translator translator) {
		try {
			// When no record exists for this placeholder the chain throws NullPointerException,
			// which is caught and answered with the placeholder name.
			return meldung.getXMeldungPlatzhalter(getPlatzhalter()).getTimestampAsShortDateString(getPerson());
		} catch (NullPointerException e) {
			return getPlatzhalter().getName();
		}
	}
}
