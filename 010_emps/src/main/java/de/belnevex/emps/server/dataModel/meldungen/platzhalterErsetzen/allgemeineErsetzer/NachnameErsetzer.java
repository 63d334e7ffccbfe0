/*
 * Stores the surname of the Person that is the source of a Meldung and renders it back as text.
 * createXMeldungPlatzhalter rejects a null Meldung or source with exceptions. It then handles only
 * the BUCHUNGSERINNERUNG type; for any other type it logs an error and returns null. The
 * makePlatzhalterMeldung overloads read the stored text, so a surname appears only if the create
 * step stored a record. Otherwise they return the Platzhalter's name.
 */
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

public class NachnameErsetzer
extends AbstractErsetzer{

	private static final Logger log = LoggerFactory.getLogger(NachnameErsetzer.class);
	
	public NachnameErsetzer(DataServer server, Platzhalter platzhalter){
		super(server, platzhalter);
	}
	
	@Override
	public XMeldungPlatzhalter createXMeldungPlatzhalter(Meldung meldung) {
		if(meldung == null){
			throw new NullPointerException("Die Meldung ist null");
		}
		if(meldung.getMeldeQuelle() == null){
			throw new NullPointerException("Die Quelle der Meldung ist null");
		}
		if(!(meldung.getMeldeQuelle() instanceof Meldequelle)){
			throw new ClassCastException("Die Quelle der Meldung ist keine Meldequelle");
		}
		// The instanceof check above guarantees this cast succeeds. Bad input is reported as
		// NullPointerException or ClassCastException rather than as a null result.
		Meldequelle quelle = (Meldequelle)meldung.getMeldeQuelle();
		// Only booking reminders are supported. For them the source must be a
		// Person or a ClassCastException is thrown.
		if(MeldeTyp.BUCHUNGSERINNERUNG == meldung.getMeldeTyp().getJavaConstant()){
			if(!(quelle instanceof Person)){
				throw new ClassCastException("Die Quelle der Meldung ist keine Person.");
			}
			Person person = (Person)quelle;
			// The surname is passed on exactly as returned, including null.
			return getMeldungsmanagement().createXMeldungPlatzhalter(meldung, getPlatzhalter(), person.getSurname());
		}
		log.error("NOCH NICHT KOMPLETT IMPLEMENTIERT:\n\t Für den Meldetyp '{}' ist diese Methode noch nicht implementiert!", meldung.getMeldeTyp());
		return null;
	}

	@Override
	public String makePlatzhalterMeldung(XMeldungPerson xMeldungPerson, Translator translator) {
		try{
			// Delegates without setting a person, because the stored surname does not depend on
			// the reader. Any exception yields the Platzhalter name.
			return makePlatzhalterMeldung(xMeldungPerson.getMeldung(), translator);
		}catch (Exception e){
			return getPlatzhalter().getName();
		}
	}

	@Override
	public String makePlatzhalterMeldung(Meldung meldung, Translator translator)
	{
		try{
			return meldung.getXMeldungPlatzhalter(getPlatzhalter()).getText();
		}catch (NullPointerException e){
			return getPlatzhalter().getName();
		}
	}
}
