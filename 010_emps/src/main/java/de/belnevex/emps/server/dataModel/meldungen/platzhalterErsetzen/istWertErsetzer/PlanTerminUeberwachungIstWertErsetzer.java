/*
 * Fills one message placeholder with a numeric value taken from the message's source, then renders
 * that value again when the text is built. createXMeldungPlatzhalter checks the message and its
 * source, reads getIstWert(13) from the source, and passes it to the message management. The
 * message management stores it as this placeholder's XMeldungPlatzhalter. During rendering, the
 * XMeldungPerson overload first stores the recipient with setPerson. The Meldung overload then
 * reads the recipient back with getPerson() to format the stored number. Every rendering failure
 * falls back to the placeholder's name.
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
 * PlanTerminUeberwachung
 */
public class PlanTerminUeberwachungIstWertErsetzer extends AbstractErsetzer {

	public PlanTerminUeberwachungIstWertErsetzer(DataServer server, Platzhalter platzhalter) {
		super(server, platzhalter);
	}

	/**
	 * {@inheritDoc}
	 * @see
	 * de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.AbstractErsetzer#createXMeldungPlatzhalter(de.belnevex.emps.server.dataModel.meldungen.Meldung)
	 */
	@Override
	public XMeldungPlatzhalter createXMeldungPlatzhalter(Meldung meldung) throws NullPointerException, ClassCastException{

		// The checks run in this order so each failure has its own message. A null message or a
		// null source throws NullPointerException, and a source that is not a Meldequelle throws
		// ClassCastException.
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
		// getIstWert is called with the index 13. Whatever it returns becomes this placeholder's
		// value for the message.
		return getMeldungsmanagement().createXMeldungPlatzhalter(meldung, getPlatzhalter(), quelle.getIstWert(13));
	}

	/**
	 * {@inheritDoc}
	 * @see
	 * de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.AbstractErsetzer#makePlatzhalterMeldung(de.belnevex.emps.server.dataModel.meldungen.XMeldungPerson, de.belnevex.base.multilingual.Translator)
	 */
	@Override
	public String makePlatzhalterMeldung(XMeldungPerson xMeldungPerson, Translator translator) {
		try{
			// The recipient is stored as state on this instance before delegating, because the
			// Meldung overload formats with getPerson(). If the two lines were swapped, the number
			// would be formatted for the person set earlier.
			setPerson(xMeldungPerson.getPerson_2());
			return makePlatzhalterMeldung(xMeldungPerson.getMeldung(), translator);
		}catch(Exception e){
			// Any exception, for example from a null xMeldungPerson, returns the placeholder's
			// name so the message text is still complete.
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
			// This formats the stored value for the person held on this instance. If the lookup or
			// the formatting throws, the placeholder's name is returned instead.
			return meldung.getXMeldungPlatzhalter(getPlatzhalter()).getGleitkommaZahlAsString(getPerson());
		}catch(Exception e){
			return getPlatzhalter().getName();
		}
	}

}
