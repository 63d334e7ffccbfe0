/*
 * Builds a salutation line whose wording depends on the person's salutation.
 * createXMeldungPlatzhalter stores only an empty text, because the line is computed at render time
 * from the XMeldungPerson's person. The Meldung-only overload has no person to work from and
 * always returns the Platzhalter's name.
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

public class KompletteAnredeErsetzer
extends AbstractErsetzer{

	public KompletteAnredeErsetzer(DataServer server, Platzhalter platzhalter){
		super(server, platzhalter);
	}
	
	@Override
	public XMeldungPlatzhalter createXMeldungPlatzhalter(Meldung meldung) {
		return getMeldungsmanagement().createXMeldungPlatzhalter(meldung, getPlatzhalter(), "");
	}

	@Override
	public String makePlatzhalterMeldung(XMeldungPerson xMeldungPerson, Translator translator) {
		try{
			Person person = xMeldungPerson.getPerson_2();
			// getIsMale picks the pattern. Example: a person whose salutation is male and whose
			// surname is Weber gets the translated first pattern with Weber substituted for %1s. A
			// missing person or salutation throws a NullPointerException, which yields the
			// Platzhalter name.
			if(person.getSalutation().getIsMale()){
				return String.format(translator.translate("Sehr geehrter Herr %1s"),person.getSurname());
			}
			return String.format(translator.translate("Sehr geehrte Frau %1s"),person.getSurname());
		}catch (NullPointerException e){
			return getPlatzhalter().getName();
		}
	}

	@Override
	public String makePlatzhalterMeldung(Meldung meldung, Translator translator)
	{
		try{
			return getPlatzhalter().getName();
		}catch (Exception e){
			return getPlatzhalter().getName();
		}
	}
}
