/*
 * Fills a placeholder with the target value a Meldequelle reports for key 13, the key this class
 * has in SollWertErsetzer. It renders that value as a plain person-formatted decimal with no unit.
 * The XMeldungPerson overload records getPerson_2 as this instance's person before delegating, so
 * the Meldung overload formats for whichever person was last set. Any exception during rendering
 * returns the placeholder's name.
 */
package de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.sollWertErsetzer;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.interfaces.Meldequelle;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;
import de.belnevex.emps.server.dataModel.meldungen.XMeldungPerson;
import de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.AbstractErsetzer;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Platzhalter;
import de.belnevex.emps.server.dataModel.meldungen.strategie.XMeldungPlatzhalter;

public class PlanTerminUeberwachungSollWertErsetzer extends AbstractErsetzer {

	public PlanTerminUeberwachungSollWertErsetzer(DataServer dataServer,
			Platzhalter platzhalter) {
		super(dataServer, platzhalter);
	}

	@Override
	public XMeldungPlatzhalter createXMeldungPlatzhalter(Meldung meldung) throws NullPointerException, ClassCastException {
		// These checks run in order, so a null message is reported before its source is read.
		if (meldung == null) throw new NullPointerException("Die Meldung ist null");
		if (meldung.getMeldeQuelle() == null) throw new NullPointerException("Die Quelle der Meldung ist null");
		if (!(meldung.getMeldeQuelle() instanceof Meldequelle)) throw new ClassCastException("Die Quelle der Meldung ist keine Meldequelle");
		
		Meldequelle quelle = (Meldequelle) meldung.getMeldeQuelle();
		return getMeldungsmanagement().createXMeldungPlatzhalter(meldung, getPlatzhalter(), quelle.getSollWert(13));
	}

	@Override
	public String makePlatzhalterMeldung(XMeldungPerson xMeldungPerson, Translator translator) {
		try {
			setPerson(xMeldungPerson.getPerson_2());
			return makePlatzhalterMeldung(xMeldungPerson.getMeldung(), translator);
		} catch (Exception e) {
			return getPlatzhalter().getName();
		}
	}
	
	@Override
	public String makePlatzhalterMeldung(Meldung meldung, Translator translator) {
		try {			
			// A null result from the formatter is passed through unchanged, since only exceptions
			// trigger the fallback.
			return meldung.getXMeldungPlatzhalter(getPlatzhalter()).getGleitkommaZahlAsString(getPerson());
		} catch(Exception e) {
			return getPlatzhalter().getName();
		}
	}

}
