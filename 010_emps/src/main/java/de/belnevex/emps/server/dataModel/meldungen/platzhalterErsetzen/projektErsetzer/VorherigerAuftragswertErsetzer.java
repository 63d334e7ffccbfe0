/*
 * Fills a placeholder with the net value an SD document previously had, reached through the
 * message's source, its extra object or an ErgaenzendeAngabe's document. createXMeldungPlatzhalter
 * stores that Double, possibly null, through the message management. The rendering overloads read
 * it back as a number formatted for a person and append the system currency, or show a translated
 * standard text when no value is stored. The person is instance state: the XMeldungPerson overload
 * sets it before delegating, so the Meldung overload uses whichever person was last set.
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

public class VorherigerAuftragswertErsetzer extends AbstractErsetzer {

	private static final String standardText = new TranslatableString("unbekannt").getString();

	public VorherigerAuftragswertErsetzer(DataServer dataServer,
			Platzhalter platzhalter) {
		super(dataServer, platzhalter);
	}

	@Override
	public XMeldungPlatzhalter createXMeldungPlatzhalter(Meldung meldung) {
		SDBeleg sDBeleg = null;
		if (meldung.getMeldeQuelle() instanceof SDBeleg) {
			sDBeleg = (SDBeleg) meldung.getMeldeQuelle();
		} else if (meldung.getExtraobjekt() instanceof SDBeleg) {
			sDBeleg = (SDBeleg) meldung.getExtraobjekt();
		} else if (meldung.getExtraobjekt() instanceof ErgaenzendeAngabe ) {
			ErgaenzendeAngabe ergaenzendeAngabe = (ErgaenzendeAngabe) meldung.getExtraobjekt();
			sDBeleg = ergaenzendeAngabe.getSdBeleg();
		} else {
			return null;
		}

		// A null document stores a null value, which rendering turns into the translated
		// standardText.
		Double wert= sDBeleg == null ? null : sDBeleg.getOldNettowert();

		return getMeldungsmanagement().createXMeldungPlatzhalter(meldung, getPlatzhalter(), wert);
	}

	@Override
	public String makePlatzhalterMeldung(XMeldungPerson xMeldungPerson, Translator translator) {
		try {
			// This must run before delegating, because the formatting below reads the person back
			// from this instance.
			setPerson(xMeldungPerson.getPerson_2());
			return makePlatzhalterMeldung(xMeldungPerson.getMeldung(), translator);
		} catch (Exception e) {
			return getPlatzhalter().getName();
		}
	}
	
	@Override
	public String makePlatzhalterMeldung(Meldung meldung, Translator translator) {
		try {
			final String gleitkommaZahlAsString = meldung.getXMeldungPlatzhalter(getPlatzhalter()).getGleitkommaZahlAsString(getPerson()); 
			// A null string is treated as no stored value and falls back to the translated
			// standard text.
			if (gleitkommaZahlAsString != null) {
				return  gleitkommaZahlAsString + " " + getDataServer().getSystemWaehrung();				
			} else {
				return translator.translate(standardText);				
			}
		} catch(NullPointerException e) {
			return getPlatzhalter().getName();
		}
	}

}
