/*
 * Fills a placeholder with the target value a Meldequelle reports for key 1, the key
 * SollWertErsetzer maps to this class. It renders that value as a Duration with a translated "h"
 * unit. Unlike the replacers that format decimals or dates, neither overload sets a person,
 * because the output does not depend on one. Creation throws on bad input, while rendering returns
 * the placeholder's name on any failure.
 */
package de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.sollWertErsetzer;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.interfaces.Meldequelle;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;
import de.belnevex.emps.server.dataModel.meldungen.XMeldungPerson;
import de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.AbstractErsetzer;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Platzhalter;
import de.belnevex.emps.server.dataModel.meldungen.strategie.XMeldungPlatzhalter;

public class PlanSollWertErsetzer extends AbstractErsetzer {

	public PlanSollWertErsetzer(DataServer dataServer, Platzhalter platzhalter) {
		super(dataServer, platzhalter);
	}

	@Override
	public XMeldungPlatzhalter createXMeldungPlatzhalter(Meldung meldung) throws NullPointerException, ClassCastException {
		// A null message, a null source, or a source that is not a Meldequelle is rejected with an
		// exception rather than a null placeholder.
		if (meldung == null) throw new NullPointerException("Die Meldung ist null");
		if (meldung.getMeldeQuelle() == null) throw new NullPointerException("Die Quelle der Meldung ist null");
		if (!(meldung.getMeldeQuelle() instanceof Meldequelle)) throw new ClassCastException("Die Quelle der Meldung ist keine Meldequelle");
		
		Meldequelle quelle = (Meldequelle) meldung.getMeldeQuelle();
		return getMeldungsmanagement().createXMeldungPlatzhalter(meldung, getPlatzhalter(), quelle.getSollWert(1));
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
			// The stored number is narrowed to long for Duration. A missing entry or a null number
			// throws and falls back to the placeholder name.
			Duration duration = new Duration(meldung.getXMeldungPlatzhalter(getPlatzhalter()).getZahl().longValue());
			return duration.toString() + " " + translator.translate("h");
		} catch (Exception e) {
			return getPlatzhalter().getName();
		}
	}

}
