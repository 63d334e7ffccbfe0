/*
 * Turns the net value of a sales document linked to a message into placeholder text.
 * createXMeldungPlatzhalter finds the document and stores its net value with the message's
 * placeholder record. makePlatzhalterMeldung later reads that stored number and appends the system
 * currency. The person-based overload sets the person first, and the number is formatted for that
 * person when it is read.
 */
package de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.projektErsetzer;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.ErgaenzendeAngabe;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;
import de.belnevex.emps.server.dataModel.meldungen.XMeldungPerson;
import de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.AbstractErsetzer;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Platzhalter;
import de.belnevex.emps.server.dataModel.meldungen.strategie.XMeldungPlatzhalter;
import de.belnevex.emps.server.dataModel.projekte.SDBeleg;

public class AuftragswertErsetzer extends AbstractErsetzer {
	/**
	 * Text used when no value is stored, translated only at render time.
	 */
	private static final String standardText = new TranslatableString("unbekannt").getString();

	public AuftragswertErsetzer(DataServer dataServer, Platzhalter platzhalter) {
		super(dataServer, platzhalter);
	}

	@Override
	public XMeldungPlatzhalter createXMeldungPlatzhalter(Meldung meldung) {

		// The source is checked before the extra object, so a document on the source wins. An
		// ErgaenzendeAngabe is only consulted when neither holds a document directly.
		SDBeleg sdBeleg = null;
		if(meldung.getMeldeQuelle() instanceof SDBeleg) {
			sdBeleg = (SDBeleg) meldung.getMeldeQuelle(); 
		}
		else if (meldung.getExtraobjekt() instanceof SDBeleg) {
			sdBeleg = (SDBeleg) meldung.getExtraobjekt();
		}
		else if (meldung.getExtraobjekt() instanceof ErgaenzendeAngabe) {
			ErgaenzendeAngabe ergaenzendeAngabe = (ErgaenzendeAngabe) meldung.getExtraobjekt();
			sdBeleg = ergaenzendeAngabe.getSdBeleg();
		}
		else {
			// No placeholder record is created when no route to a document applies.
			return null;
		}	

		// A supplementary entry without a document stores a null value, which later renders as the
		// fallback text.
		Double wert = sdBeleg == null ? null : sdBeleg.getNettowert();		

		return getMeldungsmanagement().createXMeldungPlatzhalter(meldung, getPlatzhalter(), wert);
	}

	@Override
	public String makePlatzhalterMeldung(XMeldungPerson xMeldungPerson, Translator translator) {
		try {
			// The person is set before delegating, and the other overload reads it through
			// getPerson. Any exception, such as a missing Meldung, falls back to the placeholder's
			// name.
			setPerson(xMeldungPerson.getPerson_2());

			return makePlatzhalterMeldung(xMeldungPerson.getMeldung(), translator);
		}
		catch(Exception e) {
			return getPlatzhalter().getName();
		}
	}


	@Override
	public String makePlatzhalterMeldung(Meldung meldung, Translator translator) {
		try {
			String gleitkommaZahlAsString = meldung.getXMeldungPlatzhalter(getPlatzhalter()).getGleitkommaZahlAsString(getPerson());

			// For example, a stored number rendered as "12,50" becomes "12,50" plus a space plus
			// the system currency code.
			if (gleitkommaZahlAsString != null) {
				return gleitkommaZahlAsString + " " + getDataServer().getSystemWaehrung();
			}

			return translator.translate(standardText);
		}
		catch(NullPointerException e) {
			return getPlatzhalter().getName();
		}
	}

}
