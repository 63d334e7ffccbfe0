/*
 * Fills a placeholder with the period checked for a person's booking reminder, in two steps. When
 * a message is created, createXMeldungPlatzhalter stores the period as raw millisecond values
 * joined by " - ", running from the person's reminder start date to yesterday. When the message is
 * shown, that text is split again and each end is formatted as a short date for the person the
 * replacer holds. The XMeldungPerson variant sets that person before it delegates.
 */
package de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.buchungserinnerungsErsetzer;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.interfaces.Meldequelle;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;
import de.belnevex.emps.server.dataModel.meldungen.XMeldungPerson;
import de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.AbstractErsetzer;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Platzhalter;
import de.belnevex.emps.server.dataModel.meldungen.strategie.XMeldungPlatzhalter;

public class BuchungserinnerungUeberpruefterZeitraumErsetzer extends AbstractErsetzer {
	/**
	 * Fallback text, created once for the class and translated on each call with the caller's
	 * translator.
	 */
	private final static String standardText = new TranslatableString("unbekannt").getString();

	public BuchungserinnerungUeberpruefterZeitraumErsetzer(DataServer server, Platzhalter platzhalter) {
		super(server, platzhalter);
	}

	/**
	 * Requires a message with a source that is a Person; otherwise a NullPointerException or
	 * ClassCastException is thrown.
	 */
	@Override
	public XMeldungPlatzhalter createXMeldungPlatzhalter(Meldung meldung) {
		if(meldung == null) {
			throw new NullPointerException("Die Meldung ist null");
		}
		if(meldung.getMeldeQuelle() == null) {
			throw new NullPointerException("Die Quelle der Meldung ist null");
		}
		if(!(meldung.getMeldeQuelle() instanceof Meldequelle)) {
			throw new ClassCastException("Die Quelle der Meldung ist keine Meldequelle");
		} else {
		   //eigentlich die Person 
		   Meldequelle quelle = (Meldequelle) meldung.getMeldeQuelle();
		   if(!(quelle instanceof Person)) {
			   throw new ClassCastException("Die Quelle der Meldung ist keine Person.");
		   } else {
			   //die eigentliche Person
			   Person person = (Person)quelle;
			   DateUtil startDay = new DateUtil(person.getBuchungserinnerungStartdatum()); 
			   // The period ends the day before today; in the debug mode for booking reminders,
			   // the configured current date minus one day is used instead.
			   DateUtil yesterday = new DateUtil(new DateUtil().addDay(-1));
			   if(DataServer.DEBUG_MODUS_BUCHUNGSERINNERUNG) {
					yesterday = DataServer.AKTUELLES_DATUM_BUCHUNGSERINNERUNG.addDay(-1);
				}  
			   // For example, start 1000 and end 5000 give the text "1000 - 5000"; this separator
			   // must match the split in makePlatzhalterMeldung.
			   String string = startDay.getTime() + " - " + yesterday.getTime();
			   return getMeldungsmanagement().createXMeldungPlatzhalter(meldung, getPlatzhalter(), string);
		   }
		}
	}
	
	@Override
	public String makePlatzhalterMeldung(XMeldungPerson xMeldungPerson, Translator translator) {
		try {
			// Stores the recipient so the short dates below are formatted for that person; any
			// failure here or below gives the placeholder name.
			setPerson(xMeldungPerson.getPerson_2());
			return makePlatzhalterMeldung(xMeldungPerson.getMeldung(), translator);
		} catch(Exception e) {
	    	return getPlatzhalter().getName();
	    }
	}
	
	@Override
	public String makePlatzhalterMeldung(Meldung meldung, Translator translator) {
		try {
			XMeldungPlatzhalter meldungPlatzhalter = meldung.getXMeldungPlatzhalter(getPlatzhalter());
			String laufzeitString = meldungPlatzhalter.getText();
			String[] strings = laufzeitString.split(" - ");
			// Text with fewer than two parts, such as empty text, gives the translated standard
			// text.
			if(strings.length >= 2) {
				// A part that is not a number throws NumberFormatException, which this catch does
				// not handle; only the XMeldungPerson variant turns it into the placeholder name.
				long startLong = Long.parseLong(strings[0]);
				long endLong = Long.parseLong(strings[1]);
				DateUtil sDate = new DateUtil(startLong);
				DateUtil eDate = new DateUtil(endLong);
				return meldungPlatzhalter.getDateAsShortDateString(super.getPerson(), sDate) + " - "+ meldungPlatzhalter.getDateAsShortDateString(super.getPerson(), eDate);
			} else {
				return translator.translate(standardText);
			}
		} catch(NullPointerException e) {
	    	return getPlatzhalter().getName();
	    }
	}
}
