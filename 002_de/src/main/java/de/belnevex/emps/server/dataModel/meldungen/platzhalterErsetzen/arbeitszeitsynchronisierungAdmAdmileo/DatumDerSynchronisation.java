/*
 * When the message is created, stores the synchronised days of the source person as text. When it
 * is shown, parses that text back and formats each day. Before formatting, the receiving person is
 * set on this object, which the second makePlatzhalterMeldung reads through getPerson.
 */
package de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.arbeitszeitsynchronisierungAdmAdmileo;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.server.dataModel.BalanceDay;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;
import de.belnevex.emps.server.dataModel.meldungen.XMeldungPerson;
import de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.AbstractErsetzer;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Platzhalter;
import de.belnevex.emps.server.dataModel.meldungen.strategie.XMeldungPlatzhalter;

import java.util.ArrayList;
import java.util.List;

/**
 * The days that the working-time synchronisation of the field service changed for the person the
 * message is about. They are stored as millisecond values joined by ", " and formatted as short
 * dates for the receiving person when the message is shown.
 */
public class DatumDerSynchronisation extends AbstractErsetzer {

	public DatumDerSynchronisation(DataServer server, Platzhalter platzhalter) {
		super(server, platzhalter);
	}

	@Override
	public XMeldungPlatzhalter createXMeldungPlatzhalter(Meldung meldung) {
		if (meldung == null) {
			throw new NullPointerException("Die Meldung ist null");
		}
		// A null source also fails the instanceof test, so it ends here too.
		if (!(meldung.getMeldeQuelle() instanceof Person)) {
			throw new ClassCastException("Die Quelle der Meldung ist keine Person.");
		}
		Person person = (Person) meldung.getMeldeQuelle();
		List<String> tage = new ArrayList<>();
		// Without a list the text stays empty; two days give text such as "123, 456".
		if (person.getArbeitszeitsynchronisierungAdmAdmileo() != null) {
			for (BalanceDay balanceDay : person.getArbeitszeitsynchronisierungAdmAdmileo()) {
				tage.add(String.valueOf(balanceDay.getDatum().getTime()));
			}
		}
		return getMeldungsmanagement().createXMeldungPlatzhalter(meldung, getPlatzhalter(), String.join(", ", tage));
	}

	@Override
	public String makePlatzhalterMeldung(XMeldungPerson xMeldungPerson, Translator translator) {
		try {
			// The recipient is kept as state of this object and read back by getPerson in the
			// overload below, so two calls running at once on one instance would share it.
			setPerson(xMeldungPerson.getPerson_2());
			return makePlatzhalterMeldung(xMeldungPerson.getMeldung(), translator);
		} catch (Exception e) {
			return getPlatzhalter().getName();
		}
	}

	@Override
	public String makePlatzhalterMeldung(Meldung meldung, Translator translator) {
		try {
			XMeldungPlatzhalter meldungPlatzhalter = meldung.getXMeldungPlatzhalter(getPlatzhalter());
			List<String> tage = new ArrayList<>();
			// An empty stored text splits into one empty string, which the check below skips. Any
			// non-numeric part makes parseLong throw, and the catch then shows the placeholder
			// name instead of any date.
			for (String millis : meldungPlatzhalter.getText().split(", ")) {
				if (!millis.isEmpty()) {
					tage.add(meldungPlatzhalter.getDateAsShortDateString(getPerson(), new DateUtil(Long.parseLong(millis))));
				}
			}
			return String.join(", ", tage);
		} catch (Exception e) {
			return getPlatzhalter().getName();
		}
	}
}
