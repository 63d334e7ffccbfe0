/*
 * Resolves a placeholder holding a person's target time for the day of a message.
 * createXMeldungPlatzhalter takes the person from the message source and, when the extra object is
 * a BalanceDay, looks up that person's target-time exception for the day and stores its minutes as
 * a number. makePlatzhalterMeldung turns the stored minutes into a Duration string followed by the
 * translated hour unit. The XMeldungPerson overload sets the recipient first and falls back to the
 * placeholder name on any exception.
 */
package de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.sollzeitausnahme;

import de.belnevex.adm_base.bean.ISollzeitAusnahme;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.dataModel.BalanceDay;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;
import de.belnevex.emps.server.dataModel.meldungen.XMeldungPerson;
import de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.AbstractErsetzer;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Platzhalter;
import de.belnevex.emps.server.dataModel.meldungen.strategie.XMeldungPlatzhalter;

public class NeueSollzeitErsetzer extends AbstractErsetzer {

	public NeueSollzeitErsetzer(DataServer server, Platzhalter platzhalter) {
		super(server, platzhalter);
	}

	@Override
	public XMeldungPlatzhalter createXMeldungPlatzhalter(Meldung meldung) {
		if (meldung == null) {
			throw new NullPointerException("Die Meldung ist null");
		} else if (meldung.getMeldeQuelle() == null) {
			throw new NullPointerException("Die Meldequelle der Meldung ist null");
		} else if (!(meldung.getMeldeQuelle() instanceof Person)) {
			throw new ClassCastException("Die Meldequelle der Meldung ist keine Person");
		} else {
			final Person person = (Person) meldung.getMeldeQuelle();
			// Stays 0 when the extra object is not a BalanceDay, including null, since instanceof
			// is false for null. Such a message stores zero minutes instead of failing.
			Integer sollzeitMinuten = 0;

			if (meldung.getExtraobjekt() instanceof BalanceDay) {
				final BalanceDay balanceDay = (BalanceDay) meldung.getExtraobjekt();
				final ISollzeitAusnahme sollzeitAusnahme = person.getSollzeitAusnahme(balanceDay.getDatum());
				// The minute value is narrowed to int for storage. makePlatzhalterMeldung reads it
				// back through getZahl as a long for Duration.
				sollzeitMinuten = (int) sollzeitAusnahme.getSollzeit().getMinutenAbsolut();
			}

			return getMeldungsmanagement().createXMeldungPlatzhalter(meldung, getPlatzhalter(), sollzeitMinuten);
		}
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
			// Only a NullPointerException is caught here. Other failures, such as one from the
			// translator, propagate to the caller, or to the catch in the XMeldungPerson overload
			// when called from there.
			return new Duration(meldung.getXMeldungPlatzhalter(getPlatzhalter()).getZahl().longValue()).toString() + " "
					+ translator.translate("h");
		} catch (NullPointerException e) {
			return getPlatzhalter().getName();
		}
	}

}
