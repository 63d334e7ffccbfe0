/*
 * Captures the end date of an Urlaub attached to a Meldung as an XMeldungPlatzhalter and later
 * renders it as a short date string. createXMeldungPlatzhalter runs first and stores the Urlaub's
 * getDatumBis value through the Meldungsmanagement. The makePlatzhalterMeldung overloads then read
 * that stored record back. The XMeldungPerson overload sets the inherited person before
 * delegating, so the date is formatted with that person. The Meldung overload formats with
 * whichever person was set last on this instance, and returns the Platzhalter's own name when the
 * record cannot be read.
 */
package de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.allgemeineErsetzer;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;
import de.belnevex.emps.server.dataModel.meldungen.XMeldungPerson;
import de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.AbstractErsetzer;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Platzhalter;
import de.belnevex.emps.server.dataModel.meldungen.strategie.XMeldungPlatzhalter;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;

import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EndDatumErsetzer
extends AbstractErsetzer{

	private static final Logger log = LoggerFactory.getLogger(EndDatumErsetzer.class);
	
	public EndDatumErsetzer(DataServer server, Platzhalter platzhalter){
		super(server, platzhalter);
	}
	
	@Override
	public XMeldungPlatzhalter createXMeldungPlatzhalter(Meldung meldung) {
		if(meldung == null){
			throw new NullPointerException("Die Meldung ist null");
		}
		// A missing Extraobjekt is only logged and execution continues; null is no Urlaub, so it
		// then falls through to the null return below.
		if(meldung.getExtraobjekt() == null){
			log.error("Das Extra-Objekt der Meldung ist null");
		}
		Date endDatum = null;
		
		// URLAUB
		if(meldung.getExtraobjekt() instanceof Urlaub){
			Urlaub urlaub = (Urlaub)meldung.getExtraobjekt();
			endDatum = urlaub.getDatumBis();
			return getMeldungsmanagement().createXMeldungPlatzhalter(meldung, getPlatzhalter(), endDatum);
		}
		//TODO andere Exceptions/XMeldungPlatzhalter einbauen
		return null;
	}

	@Override
	public String makePlatzhalterMeldung(XMeldungPerson xMeldungPerson, Translator translator) {
		try{
			// The person set here stays on this instance and is what the Meldung overload formats
			// with. Any exception, including one from a null xMeldungPerson, yields the
			// Platzhalter name.
			setPerson(xMeldungPerson.getPerson_2());
			return makePlatzhalterMeldung(xMeldungPerson.getMeldung(), translator);
		}catch (Exception e){
			return getPlatzhalter().getName();
		}
	}

	@Override
	public String makePlatzhalterMeldung(Meldung meldung, Translator translator)
	{
		try{
			// Only a NullPointerException is caught, for example when the Meldung holds no
			// XMeldungPlatzhalter for this Platzhalter. Other exceptions propagate to the caller.
			return meldung.getXMeldungPlatzhalter(getPlatzhalter()).getTimestampAsShortDateString(getPerson());
		}catch (NullPointerException e){
			return getPlatzhalter().getName();
		}
	}
}
