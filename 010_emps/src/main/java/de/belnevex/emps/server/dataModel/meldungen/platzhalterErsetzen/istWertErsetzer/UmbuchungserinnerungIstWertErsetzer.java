/*
 * Fills one message placeholder with a number read from the message's source and renders it as a
 * Duration followed by a translated unit. createXMeldungPlatzhalter validates the message, reads
 * getIstWert(38), and has the message management store it for this placeholder. Rendering fetches
 * the stored entry's getZahl() and converts it to a long. That long is wrapped in a Duration, and
 * the translation of "h" is appended. Unlike the other value-filling classes in this package, the
 * XMeldungPerson overload does not set a person, because this output does not depend on one.
 */
package de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.istWertErsetzer;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.interfaces.Meldequelle;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;
import de.belnevex.emps.server.dataModel.meldungen.XMeldungPerson;
import de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.AbstractErsetzer;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Platzhalter;
import de.belnevex.emps.server.dataModel.meldungen.strategie.XMeldungPlatzhalter;

/**
 * Methode um den IstWert des Meldeplatzhalters
 * Umbuchungserinnerung
 */
public class UmbuchungserinnerungIstWertErsetzer extends AbstractErsetzer {

	public UmbuchungserinnerungIstWertErsetzer(DataServer server, Platzhalter platzhalter) {
		super(server, platzhalter);
	}

	/**
	 * {@inheritDoc}
	 * @see
	 * de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.AbstractErsetzer#createXMeldungPlatzhalter(de.belnevex.emps.server.dataModel.meldungen.Meldung)
	 */
	@Override
	public XMeldungPlatzhalter createXMeldungPlatzhalter(Meldung meldung) throws NullPointerException, ClassCastException{

		// A null message or source throws NullPointerException, and a source that is not a
		// Meldequelle throws ClassCastException. These checks run before any cast is attempted.
		if(meldung == null){
			throw new NullPointerException("Die Meldung ist null");
		}
		if(meldung.getMeldeQuelle() == null){
			throw new NullPointerException("Die Quelle der Meldung ist null");
		}
		if(!(meldung.getMeldeQuelle() instanceof Meldequelle)){
			throw new ClassCastException("Die Quelle der Meldung ist keine Meldequelle");
		}

		Meldequelle quelle = (Meldequelle)meldung.getMeldeQuelle();
		// Index 38 of getIstWert supplies the value stored for this placeholder.
		return getMeldungsmanagement().createXMeldungPlatzhalter(meldung, getPlatzhalter(), quelle.getIstWert(38));
	}

	/**
	 * {@inheritDoc}
	 * @see
	 * de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.AbstractErsetzer#makePlatzhalterMeldung(de.belnevex.emps.server.dataModel.meldungen.XMeldungPerson, de.belnevex.base.multilingual.Translator)
	 */
	@Override
	public String makePlatzhalterMeldung(XMeldungPerson xMeldungPerson, Translator translator) {
		try{
			// No person is set here because the Meldung overload never calls getPerson(). Any
			// exception falls back to the placeholder's name.
			return makePlatzhalterMeldung(xMeldungPerson.getMeldung(), translator);
		}catch(Exception e){
			return getPlatzhalter().getName();
		}
	}

	/**
	 * {@inheritDoc}
	 * @see
	 * de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.AbstractErsetzer#makePlatzhalterMeldung(de.belnevex.emps.server.dataModel.meldungen.Meldung, de.belnevex.base.multilingual.Translator)
	 */
	@Override
	public String makePlatzhalterMeldung(Meldung meldung, Translator translator) {
		try{
			// getZahl() is reduced to a long with longValue() before it is wrapped in a Duration.
			// A null entry or a null number throws here and is caught below.
			Duration duration = new Duration(meldung.getXMeldungPlatzhalter(getPlatzhalter()).getZahl().longValue());
			// The result is the Duration text, a space, and the translated "h". The translator is
			// used only for the unit, so a null translator throws and falls back to the
			// placeholder's name.
			return duration.toString() + " " + translator.translate("h");
		}catch(Exception e){
			return getPlatzhalter().getName();
		}
	}

}
