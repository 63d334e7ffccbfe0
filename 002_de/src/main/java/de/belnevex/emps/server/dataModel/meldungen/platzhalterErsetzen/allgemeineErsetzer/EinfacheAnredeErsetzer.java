/*
 * Fills a salutation placeholder for booking-reminder messages. createXMeldungPlatzhalter picks a
 * fixed word from the source person's salutation and stores it, through the message management, as
 * the placeholder's text. The two makePlatzhalterMeldung overloads later read that stored text
 * back and translate it. The XMeldungPerson overload unwraps the message and delegates to the
 * Meldung overload. When the stored value cannot be read, the placeholder's own name is returned
 * instead.
 */
package de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.allgemeineErsetzer;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.interfaces.Meldequelle;
import de.belnevex.emps.server.dataModel.meldungen.MeldeTyp;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;
import de.belnevex.emps.server.dataModel.meldungen.XMeldungPerson;
import de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.AbstractErsetzer;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Platzhalter;
import de.belnevex.emps.server.dataModel.meldungen.strategie.XMeldungPlatzhalter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EinfacheAnredeErsetzer extends AbstractErsetzer {
    final private static Logger log = LoggerFactory.getLogger(EinfacheAnredeErsetzer.class);

	public EinfacheAnredeErsetzer(DataServer server, Platzhalter platzhalter) {
		super(server, platzhalter);
	}


	@Override
	public XMeldungPlatzhalter createXMeldungPlatzhalter(final Meldung meldung) {
		// These checks reject a null message, a null source and a source that is not a Meldequelle
		// before the cast below, each with its own exception type.
		if(meldung == null)
			throw new NullPointerException("Die Meldung ist null");

		if(meldung.getMeldeQuelle()==null)
			throw new NullPointerException("Die Quelle der Meldung ist null");
		if(!(meldung.getMeldeQuelle() instanceof Meldequelle))
			throw new ClassCastException("Die Quelle der Meldung ist keine Meldequelle");

		final Meldequelle quelle = (Meldequelle)meldung.getMeldeQuelle();

		// Only BUCHUNGSERINNERUNG is handled, and its source must be a person. Every other type is
		// logged and yields null, so no placeholder is stored.
		if(MeldeTyp.BUCHUNGSERINNERUNG == meldung.getMeldeTyp().getJavaConstant()) {
			if(!(quelle instanceof Person)) {
			   throw new ClassCastException("Die Quelle der Meldung ist keine Person.");
			}

			final Person person = (Person) quelle;
			// When getIsMale is false the second word is stored instead.
			if (person.getSalutation().getIsMale()) {
				return getMeldungsmanagement().createXMeldungPlatzhalter(meldung, getPlatzhalter(), new TranslatableString("Herr").getString());
			} else {
				return getMeldungsmanagement().createXMeldungPlatzhalter(meldung, getPlatzhalter(), new TranslatableString("Frau").getString());
			}
		}else {
			log.error("NOCH NICHT KOMPLETT IMPLEMENTIERT:\n\t Für den Meldetyp '{}' ist diese Methode noch nicht implementiert!", meldung.getMeldeTyp());
		}
		return null;

	}


	@Override
	public String makePlatzhalterMeldung(final XMeldungPerson xMeldungPerson, final Translator translator) {
		try {
			// Any exception from unwrapping or rendering, not only a null pointer, turns into the
			// placeholder name.
			return makePlatzhalterMeldung(xMeldungPerson.getMeldung(), translator);
		} catch (Exception e) {
			return getPlatzhalter().getName();
		}
	}


	@Override
	public String makePlatzhalterMeldung(final Meldung meldung, final Translator translator) {
		try {
			// The stored word is translated here at render time, so the same stored value serves
			// whichever translator the caller passes in.
			return translator.translate(meldung.getXMeldungPlatzhalter(getPlatzhalter()).getText());
		} catch (NullPointerException e) {
			return getPlatzhalter().getName();
		}
	}
}
