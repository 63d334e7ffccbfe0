/*
 * Carries the new run time of a project element into message placeholder text.
 * createXMeldungPlatzhalter requires a ProjektElement source and stores its new start and end as
 * epoch milliseconds joined by " - ". makePlatzhalterMeldung splits that text again and formats
 * both parts as short dates. It falls back to a translated "unbekannt" when the text has too few
 * parts, and to the placeholder's name when parsing fails.
 */
package de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.projektErsetzer;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.interfaces.Meldequelle;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;
import de.belnevex.emps.server.dataModel.meldungen.XMeldungPerson;
import de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.AbstractErsetzer;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Platzhalter;
import de.belnevex.emps.server.dataModel.meldungen.strategie.XMeldungPlatzhalter;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.text.DateFormat;
import java.util.Date;

public class NeueLaufzeitErsetzer extends AbstractErsetzer {
	/**
	 * A shared DateFormat is not thread-safe, so formatting synchronises on it.
	 */
	private static final DateFormat SHORT_DATE_FORMAT = DateFormat.getDateInstance(DateFormat.SHORT);
	/**
	 * Fallback text for stored values that do not split into two parts.
	 */
	private static final String standardText = new TranslatableString("unbekannt").getString();

	public NeueLaufzeitErsetzer(DataServer dataServer, Platzhalter platzhalter) {
		super(dataServer, platzhalter);
	}


	@Override
	public XMeldungPlatzhalter createXMeldungPlatzhalter(Meldung meldung) {
		if(meldung == null) {
			throw new NullPointerException("Die Meldung ist null");
		}
		if(meldung.getMeldeQuelle()==null) {
			throw new NullPointerException("Die Quelle der Meldung ist null");
		}
		if(!(meldung.getMeldeQuelle() instanceof Meldequelle)) {
			throw new ClassCastException("Die Quelle der Meldung ist keine Meldequelle");
		}
		
		if(!(meldung.getMeldeQuelle() instanceof ProjektElement)) {
			throw new ClassCastException("Die Quelle der Meldung ist kein ProjektElement");
		}
		
		ProjektElement projektElement =  (ProjektElement)meldung.getMeldeQuelle();

		// Stores raw millisecond numbers rather than formatted dates, so formatting happens only
		// when rendering. For example, 1000 and 2000 are stored as "1000 - 2000".
		String laufzeitString = projektElement.getNewLaufzeitStart().getTime() + " - " + projektElement.getNewLaufzeitEnde().getTime();
		
		return
			getMeldungsmanagement().createXMeldungPlatzhalter(meldung, getPlatzhalter()
				, laufzeitString);
	}

	@Override
	public String makePlatzhalterMeldung(XMeldungPerson xMeldungPerson, Translator translator) {
		try {
			return makePlatzhalterMeldung(xMeldungPerson.getMeldung(), translator);
		}
		catch (Exception e) {
			return getPlatzhalter().getName();
		}
	}

	@Override
	public String makePlatzhalterMeldung(Meldung meldung, Translator translator) {
		try {
			String laufzeitString = meldung.getXMeldungPlatzhalter(getPlatzhalter()).getText(); 
			// "1000 - 2000" splits into ["1000", "2000"]. A text without the separator gives one
			// part and leads to the fallback text.
			String[] strings = laufzeitString.split(" - ");
			
			if(strings.length >= 2 ) {
				// Any parts beyond the second are ignored. A non-numeric part throws
				// NumberFormatException, which the catch below turns into the placeholder's name.
				long startLong = Long.parseLong(strings[0]);
				long endLong = Long.parseLong(strings[1]);
				
				
				Date sDate = new Date(startLong);
				Date eDate = new Date(endLong);

				synchronized (SHORT_DATE_FORMAT) {
					return SHORT_DATE_FORMAT.format(sDate) + " - "+ SHORT_DATE_FORMAT.format(eDate);
				}
			}
			else {
				return translator.translate(standardText);
			}			
		}
		catch(Exception e) {
			return getPlatzhalter().getName();
		}
	}

}
