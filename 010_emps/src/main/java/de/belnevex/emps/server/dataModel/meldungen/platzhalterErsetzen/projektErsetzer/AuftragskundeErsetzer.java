/*
 * Fills a placeholder with the customer company name of a sales document found through a message.
 * createXMeldungPlatzhalter looks for the SDBeleg in three places: first as the message source,
 * then as the extra object, then inside an ErgaenzendeAngabe extra object. If none of these
 * matches, it returns null and creates no entry. If the document or its company is missing,
 * standardText is stored. Rendering translates only that default and returns company names as they
 * are.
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

/**
 * Methode um das Kundenfeld eines AuftragsBeleges zu ersetzen. Ist kein Kunde eingetragen wird der standardText 'keinen Kunden gewählt' gesetzt.
 *
 */
public class AuftragskundeErsetzer extends AbstractErsetzer {

	/**
	 * This works both as the default text and as the marker that rendering compares against.
	 */
	private static final String standardText = new TranslatableString("keinen Kunden gewählt").getString();

	public AuftragskundeErsetzer(DataServer server, Platzhalter platzhalter) {
		super(server, platzhalter);
	}

	@Override
	public XMeldungPlatzhalter createXMeldungPlatzhalter(Meldung meldung) {

	    // A null message throws NullPointerException at getMeldeQuelle() in the first check,
	    // because no null check precedes it.
	    SDBeleg sdBeleg = null;

	    // The order sets priority: a source that is an SDBeleg wins over any extra object. For
	    // example, an SDBeleg source with an ErgaenzendeAngabe extra object uses the source.
	    if (meldung.getMeldeQuelle() instanceof SDBeleg) {
	    	sdBeleg = (SDBeleg) meldung.getMeldeQuelle();
	    } else if (meldung.getExtraobjekt() instanceof SDBeleg) {
	    	sdBeleg = (SDBeleg) meldung.getExtraobjekt();
	    } else if (meldung.getExtraobjekt() instanceof ErgaenzendeAngabe) {
	    	ErgaenzendeAngabe ergaenzendeAngabe = (ErgaenzendeAngabe) meldung.getExtraobjekt();
	    	// getSdBeleg() may give null. That case is handled below by storing the default text.
	    	sdBeleg = ergaenzendeAngabe.getSdBeleg();
	    } else {
	    	// Returning null tells the caller that no placeholder entry was created for this
	    	// message.
	    	return null;
	    }


		// If there is no document or it has no company, the untranslated default text is stored
		// so rendering can recognise it and translate it.
		String kundenName = standardText;
		Company company = sdBeleg == null ? null : sdBeleg.getCompany();
		if(company != null){
			kundenName = company.getName();
		}
		return getMeldungsmanagement().createXMeldungPlatzhalter(meldung, getPlatzhalter(), kundenName);
	}

	@Override
	public String makePlatzhalterMeldung(XMeldungPerson xMeldungPerson, Translator translator) {
		try{
			// Any exception, including from a null xMeldungPerson, falls back to the placeholder's
			// name.
			return makePlatzhalterMeldung(xMeldungPerson.getMeldung(), translator);
		}catch(Exception e){
			return getPlatzhalter().getName();
		}
	}

	@Override
	public String makePlatzhalterMeldung(Meldung meldung, Translator translator) {
		try{
			String text = meldung.getXMeldungPlatzhalter(getPlatzhalter()).getText();
			// If the stored text differs from standardText it is a company name and is returned
			// untranslated. A null text also takes this path and returns null.
			if(!standardText.equals(text)){
				return text;
			}
			return translator.translate(text);
		}catch(NullPointerException e){
			return getPlatzhalter().getName();
		}
	}

}
