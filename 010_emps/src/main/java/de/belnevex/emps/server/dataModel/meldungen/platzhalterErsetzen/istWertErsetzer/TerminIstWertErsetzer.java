/*
 * Fills one message placeholder with a date-like value read from the message's source, then
 * renders it as a short date string. createXMeldungPlatzhalter validates the message and its
 * source, takes getIstWert(3), and has the message management store it for this placeholder. For
 * rendering, the XMeldungPerson overload stores the recipient on this instance with setPerson and
 * then delegates. The Meldung overload uses that person through getPerson() when calling
 * getTimestampAsShortDateString. Any rendering error yields the placeholder's name, so callers
 * always receive a string.
 */
package de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.istWertErsetzer;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.interfaces.Meldequelle;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;
import de.belnevex.emps.server.dataModel.meldungen.XMeldungPerson;
import de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.AbstractErsetzer;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Platzhalter;
import de.belnevex.emps.server.dataModel.meldungen.strategie.XMeldungPlatzhalter;

/**
 * Methode um den IstWert des Meldeplatzhalters
 * Früh-Termin oder Spaet-Termin zu ersetzen
 */
public class TerminIstWertErsetzer extends AbstractErsetzer {

	public TerminIstWertErsetzer(DataServer server, Platzhalter platzhalter) {
		super(server, platzhalter);
	}

	/**
	 * {@inheritDoc}
	 * @see
	 * de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.AbstractErsetzer#createXMeldungPlatzhalter(de.belnevex.emps.server.dataModel.meldungen.Meldung)
	 */
	@Override
	public XMeldungPlatzhalter createXMeldungPlatzhalter(Meldung meldung) throws NullPointerException, ClassCastException{

		// Validation order matters for the messages. First comes a null message, then a null
		// source (both NullPointerException), then a source that is not a Meldequelle
		// (ClassCastException).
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
		// This uses index 3 of getIstWert. The result is passed through as this placeholder's
		// stored value.
		return getMeldungsmanagement().createXMeldungPlatzhalter(meldung, getPlatzhalter(), quelle.getIstWert(3));
	}

	/**
	 * {@inheritDoc}
	 * @see
	 * de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.AbstractErsetzer#makePlatzhalterMeldung(de.belnevex.emps.server.dataModel.meldungen.XMeldungPerson, de.belnevex.base.multilingual.Translator)
	 */
	@Override
	public String makePlatzhalterMeldung(XMeldungPerson xMeldungPerson, Translator translator) {
		try{
			// setPerson has to run before the delegation. The short-date formatting below reads
			// the person back with getPerson(), so the order decides whose formatting is used.
			setPerson(xMeldungPerson.getPerson_2());
			return makePlatzhalterMeldung(xMeldungPerson.getMeldung(), translator);
		}catch(Exception e){
			// A null xMeldungPerson, or any exception from the delegated call, ends here and
			// yields the placeholder's name.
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
			// The stored entry is looked up by this placeholder and rendered as a short date for
			// the person on this instance. Any exception returns the placeholder's name.
			return meldung.getXMeldungPlatzhalter(getPlatzhalter()).getTimestampAsShortDateString(getPerson());
		}catch(Exception e){
			return getPlatzhalter().getName();
		}
	}

}
