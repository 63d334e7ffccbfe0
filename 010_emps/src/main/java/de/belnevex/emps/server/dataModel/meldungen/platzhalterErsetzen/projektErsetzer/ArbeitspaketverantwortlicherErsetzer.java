/*
 * Fills a placeholder with the name of the person responsible for a work package.
 * createXMeldungPlatzhalter reads that person from the Arbeitspaket source. If no person is set,
 * the untranslated standardText is stored instead. During rendering, a stored text equal to
 * standardText is translated, and any other text (a person's name) is returned as it is.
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
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;

/**
 * Methode um den Platzhalter Arbeitspaketverantwortlicher zu ersetzen.
 *
 */
public class ArbeitspaketverantwortlicherErsetzer extends AbstractErsetzer {

	/**
	 * This serves as a marker as well as default text. Rendering compares the stored text with it
	 * to decide whether a translation is needed.
	 */
	private static final String standardText = new TranslatableString("kein APV vorhanden").getString();

	public ArbeitspaketverantwortlicherErsetzer(DataServer server, Platzhalter platzhalter) {
		super(server, platzhalter);
	}

	@Override
	public XMeldungPlatzhalter createXMeldungPlatzhalter(Meldung meldung) {
		// Only Arbeitspaket is checked here, with no separate Meldequelle check. A null message or
		// source throws NullPointerException, and any other source type throws ClassCastException.
		if(meldung == null){
			throw new NullPointerException("Die Meldung ist null");
		}
		if(meldung.getMeldeQuelle() == null){
			throw new NullPointerException("Die Meldequelle der Meldung ist null");
		}
		if(!(meldung.getMeldeQuelle() instanceof Arbeitspaket)){
			throw new ClassCastException("Die Meldequelle der Meldung ist kein Arbeitspaket");
		}

		Person person = ((Arbeitspaket) meldung.getMeldeQuelle()).getAPVerantwortlicher();
		// With no responsible person the default text is stored. With a person, getName() is
		// stored.
		String personString = standardText;
		if (person != null){
			personString = person.getName();
		}


		return getMeldungsmanagement().createXMeldungPlatzhalter(meldung, getPlatzhalter(), personString);
	}

	@Override
	public String makePlatzhalterMeldung(XMeldungPerson xMeldungPerson, Translator translator) {
		try{
			// Any exception, including from a null xMeldungPerson, returns the placeholder's name.
			return makePlatzhalterMeldung(xMeldungPerson.getMeldung(), translator);
		}catch(Exception e){
			return getPlatzhalter().getName();
		}
	}

	@Override
	public String makePlatzhalterMeldung(Meldung meldung, Translator translator) {
		try{
			String text = meldung.getXMeldungPlatzhalter(getPlatzhalter()).getText();
			// Names are returned as they are because only the default text has a translation. If
			// the stored text is null, !standardText.equals(null) is true, so null is returned.
			if(!standardText.equals(text)){
				return text;
			}
			return translator.translate(text);
		}catch(NullPointerException e){
			return getPlatzhalter().getName();
		}
	}

}
