/*
 * Turns a booking reminder into the number for this placeholder and back into text.
 * createXMeldungPlatzhalter takes the target and actual values of the message's source and stores
 * their difference as the placeholder number. The two makePlatzhalterMeldung methods later read
 * that number back and format it as a Duration followed by the translated unit "h". Any failure
 * while formatting yields the placeholder's name instead.
 */
package de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.buchungserinnerungsErsetzer;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.interfaces.Meldequelle;
import de.belnevex.emps.server.dataModel.meldungen.MeldeTyp;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;
import de.belnevex.emps.server.dataModel.meldungen.XMeldungPerson;
import de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.AbstractErsetzer;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Platzhalter;
import de.belnevex.emps.server.dataModel.meldungen.strategie.XMeldungPlatzhalter;

/**
 * Shows the hours of a booking reminder that are still not booked: the minutes to book (target
 * value) less the booked minutes (actual value) of the checked period, as a duration in hours.
 */
public class NichtVerbuchteStundenErsetzer extends AbstractErsetzer {

	public NichtVerbuchteStundenErsetzer(DataServer server, Platzhalter platzhalter) {
		super(server, platzhalter);
	}

	@Override
	public XMeldungPlatzhalter createXMeldungPlatzhalter(Meldung meldung) throws NullPointerException, ClassCastException {
		// The checks run before the cast, so a missing or foreign source fails with its own
		// message rather than inside the cast.
		if (meldung == null) throw new NullPointerException("Die Meldung ist null");
		if (meldung.getMeldeQuelle() == null) throw new NullPointerException("Die Quelle der Meldung ist null");
		if (!(meldung.getMeldeQuelle() instanceof Meldequelle)) throw new ClassCastException("Die Quelle der Meldung ist keine Meldequelle");

		Meldequelle quelle = (Meldequelle) meldung.getMeldeQuelle();
		// Key 17 is the booking reminder, as in the target and actual value replacers.
		long soll = ((Number) quelle.getSollWert(MeldeTyp.BUCHUNGSERINNERUNG)).longValue();
		long ist = ((Number) quelle.getIstWert(MeldeTyp.BUCHUNGSERINNERUNG)).longValue();
		// The difference is negative when more was booked than was due, e.g. 480 due and 540
		// booked gives -60.
		return getMeldungsmanagement().createXMeldungPlatzhalter(meldung, getPlatzhalter(), Long.valueOf(soll - ist));
	}

	@Override
	public String makePlatzhalterMeldung(XMeldungPerson xMeldungPerson, Translator translator) {
		try {
			// A null xMeldungPerson or message ends in the catch and gives the placeholder name.
			return makePlatzhalterMeldung(xMeldungPerson.getMeldung(), translator);
		} catch (Exception e) {
			return getPlatzhalter().getName();
		}
	}

	@Override
	public String makePlatzhalterMeldung(Meldung meldung, Translator translator) {
		try {
			// Throws when the message holds no entry or number for this placeholder, and the catch
			// then turns that into the name.
			final Duration duration = new Duration(meldung.getXMeldungPlatzhalter(getPlatzhalter()).getZahl().longValue());
			return duration.toString() + " " + translator.translate("h");
		} catch (Exception e) {
			return getPlatzhalter().getName();
		}
	}
}
