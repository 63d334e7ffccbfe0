/*
 * Records which person a project-role assignment names, as text for a message placeholder.
 * createXMeldungPlatzhalter requires an XProjektelementFirmenrollePerson as the message's extra
 * object and stores the name of its second person. When there is no such person, it stores a fixed
 * marker text. makePlatzhalterMeldung returns a stored name as it is and translates only the
 * marker, falling back to the placeholder's name on failure.
 */
package de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.projektErsetzer;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;
import de.belnevex.emps.server.dataModel.meldungen.XMeldungPerson;
import de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.AbstractErsetzer;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Platzhalter;
import de.belnevex.emps.server.dataModel.meldungen.strategie.XMeldungPlatzhalter;
import de.belnevex.emps.server.dataModel.rrm.XProjektelementFirmenrollePerson;

public class PersonDerProjektrolleErsetzer extends AbstractErsetzer {
	/**
	 * Stored untranslated as a marker and recognised again by equality when rendering.
	 */
	private static final String standardText = new TranslatableString("keine Person gewählt").getString();

	public PersonDerProjektrolleErsetzer(DataServer dataServer, Platzhalter platzhalter) {
		super(dataServer, platzhalter);
	}

	@Override
	public XMeldungPlatzhalter createXMeldungPlatzhalter(Meldung meldung) {
		// Missing or wrongly typed input throws instead of creating a record.
		if(meldung == null) {
			throw new NullPointerException("Die Meldung ist null");
		}
		if(meldung.getExtraobjekt()==null) {
			throw new NullPointerException("Das ExtraObjekt der Meldung ist null");
		}

		if(!(meldung.getExtraobjekt() instanceof XProjektelementFirmenrollePerson)) {
			throw new ClassCastException("Das ExtraObjekt der Meldung ist kein XProjektelementFirmenrollePerson");
		}
		XProjektelementFirmenrollePerson xProjektelementFirmenrollePerson = (XProjektelementFirmenrollePerson) meldung.getExtraobjekt();

		String personString = standardText;
		// The person comes from getPerson_2. When it is null, the marker text is stored.
		Person person = xProjektelementFirmenrollePerson.getPerson_2();
		if(person != null) {
			personString = person.getName();
		}

		return
				getMeldungsmanagement().createXMeldungPlatzhalter(meldung, getPlatzhalter(), personString);
	}

	@Override
	public String makePlatzhalterMeldung(XMeldungPerson xMeldungPerson, Translator translator) {
		try {
			// Any exception during rendering yields the placeholder's name.
			return makePlatzhalterMeldung(xMeldungPerson.getMeldung(), translator);
		}
		catch(Exception e) {
			return getPlatzhalter().getName();
		}
	}


	@Override
	public String makePlatzhalterMeldung(Meldung meldung, Translator translator) {
		try {
			String text = meldung.getXMeldungPlatzhalter(getPlatzhalter()).getText();

			// Real person names are returned as they are, and only the marker is translated. A
			// null text is not equal to the marker, so it is returned as null.
			if(!standardText.equals(text)) {
				return text;
			}
			else {
				return translator.translate(text);
			}
		}
		catch(NullPointerException e) {
			return getPlatzhalter().getName();
		}
	}

}
