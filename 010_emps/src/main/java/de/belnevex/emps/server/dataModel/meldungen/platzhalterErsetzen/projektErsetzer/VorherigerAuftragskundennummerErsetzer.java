/*
 * Fills a placeholder with the customer number of the company an SD document previously held. The
 * document is found through the message's source, its extra object, or an ErgaenzendeAngabe.
 * createXMeldungPlatzhalter stores the number, or a fallback text, as the placeholder's text
 * through the message management. The two makePlatzhalterMeldung overloads later read that stored
 * text back for display. The fallback is stored as is and only translated on output, where it is
 * recognised by equality with standardText.
 */
package de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.projektErsetzer;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.ErgaenzendeAngabe;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;
import de.belnevex.emps.server.dataModel.meldungen.XMeldungPerson;
import de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.AbstractErsetzer;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Platzhalter;
import de.belnevex.emps.server.dataModel.meldungen.strategie.XMeldungPlatzhalter;
import de.belnevex.emps.server.dataModel.projekte.SDBeleg;

public class VorherigerAuftragskundennummerErsetzer extends AbstractErsetzer {

	private static final String standardText = new TranslatableString("keinen Kunden gewählt").getString();

	public VorherigerAuftragskundennummerErsetzer(DataServer dataServer,
			Platzhalter platzhalter) {
		super(dataServer, platzhalter);
	}

	@Override
	public XMeldungPlatzhalter createXMeldungPlatzhalter(Meldung meldung) {
		// The source is checked before the extra object. An ErgaenzendeAngabe is followed to its
		// SD document, and the null check further down handles a missing one.
		SDBeleg sDBeleg = null;
		if (meldung.getMeldeQuelle() instanceof SDBeleg) {
			sDBeleg = (SDBeleg) meldung.getMeldeQuelle();
		} else if (meldung.getExtraobjekt() instanceof SDBeleg) {
			sDBeleg = (SDBeleg) meldung.getExtraobjekt();
		} else if (meldung.getExtraobjekt() instanceof ErgaenzendeAngabe ) {
			ErgaenzendeAngabe ergaenzendeAngabe = (ErgaenzendeAngabe) meldung.getExtraobjekt();
			sDBeleg = ergaenzendeAngabe.getSdBeleg();
		} else {
			// For messages with no link to an SD document, no placeholder is created and callers
			// get null.
			return null;
		}
		
		String string = standardText;
		
		Company company = sDBeleg == null ? null : sDBeleg.getOldCompany();
		// A missing document, a missing company, or a company that is not a customer all leave the
		// fallback text in place.
		if (company != null ) {
			if (company.isKunde()) {
				string = company.getKundennummer().toString();		
			}
		}
		
		return getMeldungsmanagement().createXMeldungPlatzhalter(meldung, getPlatzhalter(), string);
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
			final String text = meldung.getXMeldungPlatzhalter(getPlatzhalter()).getText();
			// Only the fallback is translated; a real customer number is shown unchanged.
			if (standardText.equals(text)) {
				return translator.translate(text);
			} else {
				return text;				
			}
		} catch(NullPointerException e) {
			return getPlatzhalter().getName();
		}
	}

}
