package de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.allgemeineErsetzer;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.interfaces.Meldequelle;
import de.belnevex.emps.server.dataModel.meldungen.MeldeTyp;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;
import de.belnevex.emps.server.dataModel.meldungen.XMeldungPerson;
import de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.AbstractErsetzer;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Platzhalter;
import de.belnevex.emps.server.dataModel.meldungen.strategie.XMeldungPlatzhalter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Ersetzt den Platzhalter {Vorname} durch den Vornamen der Person, die Quelle der Meldung ist.
 *
 */
public class VornameErsetzer extends AbstractErsetzer {
	private static final Logger log = LoggerFactory.getLogger(VornameErsetzer.class);
	
	public VornameErsetzer(DataServer server, Platzhalter platzhalter) {
		super(server, platzhalter);
	}
	
	/**
	 * Only booking reminders are handled, and they require a Person as source; every other type
	 * logs an error and returns null.
	 */
	@Override
	public XMeldungPlatzhalter createXMeldungPlatzhalter(Meldung meldung) {
		// -- NULL-CHECKS
		if(meldung == null) {
			throw new NullPointerException("Die Meldung ist null");
		}
		if(meldung.getMeldeQuelle() == null) {
			throw new NullPointerException("Die Quelle der Meldung ist null");
		}
		// The source must be a Meldequelle, otherwise a ClassCastException is thrown instead of
		// returning null.
		if(!(meldung.getMeldeQuelle() instanceof Meldequelle)) {
			throw new ClassCastException("Die Quelle der Meldung ist keine Meldequelle");
		}
		
		Meldequelle quelle = (Meldequelle) meldung.getMeldeQuelle();
		
		// -- nur für Buchungserinnerungen implementiert
		if(MeldeTyp.BUCHUNGSERINNERUNG == meldung.getMeldeTyp().getJavaConstant()) {
			// Diese Strategie verwendet als Meldequelle eine Person
			if(!(quelle instanceof Person)) {
				// A non-Person source is treated as an error, not silently skipped.
				throw new ClassCastException("Die Quelle der Meldung ist keine Person.");
			}
			
			Person person = (Person) quelle;
			// The first name is stored as placeholder text at creation time, so later changes to
			// the person's name do not alter existing messages.
			return getMeldungsmanagement().createXMeldungPlatzhalter(meldung, getPlatzhalter(), person.getFirstname());
		}
		
		// -- NULL ZURÜCKGEBEN
		log.error("NOCH NICHT KOMPLETT IMPLEMENTIERT:\n" +
				"\t Für den Meldetyp '{}' ist diese Methode noch nicht implementiert!", meldung.getMeldeTyp());
		return null;
	}
	
	@Override
	public String makePlatzhalterMeldung(XMeldungPerson xMeldungPerson, Translator translator) {
		try {
			// No person is set here, because the stored text does not depend on the reader.
			return makePlatzhalterMeldung(xMeldungPerson.getMeldung(), translator);
		} catch (Exception e) {
			return getPlatzhalter().getName();
		}
	}
	
	@Override
	public String makePlatzhalterMeldung(Meldung meldung, Translator translator) {
		try {
			// A missing stored placeholder yields the placeholder name instead of an empty string.
			return meldung.getXMeldungPlatzhalter(getPlatzhalter()).getText();
		} catch (NullPointerException e) {
			return getPlatzhalter().getName();
		}
	}
}
