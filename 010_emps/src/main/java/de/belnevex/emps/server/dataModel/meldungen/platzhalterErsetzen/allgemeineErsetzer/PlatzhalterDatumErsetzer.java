/*
 * Stores the moment the record is created as a date and renders it as a short date string for a
 * person. createXMeldungPlatzhalter takes the current system time, so the date shown is the
 * creation date, not the render date. The XMeldungPerson overload sets the person first. The
 * Meldung overload formats with the last person set and returns the Platzhalter's name on a
 * NullPointerException.
 */
package de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.allgemeineErsetzer;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;
import de.belnevex.emps.server.dataModel.meldungen.XMeldungPerson;
import de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.AbstractErsetzer;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Platzhalter;
import de.belnevex.emps.server.dataModel.meldungen.strategie.XMeldungPlatzhalter;

import java.util.Date;

public class PlatzhalterDatumErsetzer
extends AbstractErsetzer{

	public PlatzhalterDatumErsetzer(DataServer server, Platzhalter platzhalter){
		super(server, platzhalter);
	}

	@Override
	public XMeldungPlatzhalter createXMeldungPlatzhalter(Meldung meldung) {
		// The Meldung's content is not inspected; the Meldung, even null, is passed straight on to
		// the Meldungsmanagement.
		return getMeldungsmanagement().createXMeldungPlatzhalter(meldung, getPlatzhalter(), new Date(System.currentTimeMillis()));
	}

	@Override
	public String makePlatzhalterMeldung(XMeldungPerson xMeldungPerson, Translator translator) {
		try{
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
			return meldung.getXMeldungPlatzhalter(getPlatzhalter()).getTimestampAsShortDateString(getPerson());
		}catch (NullPointerException e){
			return getPlatzhalter().getName();
		}
	}
}
