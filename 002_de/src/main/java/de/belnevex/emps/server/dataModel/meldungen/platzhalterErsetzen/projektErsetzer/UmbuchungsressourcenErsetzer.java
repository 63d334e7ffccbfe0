/*
 * Lists the people who booked hours on a work package, for a rebooking message. At creation, the
 * bookings of the source work package are grouped per person into earliest booking time, latest
 * booking time and total minutes. These are written as one HTML paragraph per person, with the
 * period as raw milliseconds between "~" marks. At display, the stored HTML is split into
 * paragraphs and each marked period is replaced by short dates. Paragraphs without a valid period
 * are dropped, and if none remain, the translated standard text is returned.
 */
package de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.projektErsetzer;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.base.util.comparatoren.ComparatorPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;
import de.belnevex.emps.server.dataModel.meldungen.XMeldungPerson;
import de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.AbstractErsetzer;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Platzhalter;
import de.belnevex.emps.server.dataModel.meldungen.strategie.XMeldungPlatzhalter;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;

import java.text.DateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class UmbuchungsressourcenErsetzer extends AbstractErsetzer {
	/**
	 * Uses the short date style of the JVM's default locale, fixed when the class is loaded, not
	 * the translator's language.
	 */
	private final static DateFormat SHORT_DATE_FORMAT = DateFormat.getDateInstance(DateFormat.SHORT);
	private final static String standardText = new TranslatableString("keine Ressourcen vorhanden").getString();

	public UmbuchungsressourcenErsetzer(DataServer server, Platzhalter platzhalter) {
		super(server, platzhalter);
	}

	@Override
	public XMeldungPlatzhalter createXMeldungPlatzhalter(Meldung meldung) {
		if(meldung == null) {
    		throw new NullPointerException("Die Meldung ist null");
    	}
		if(meldung.getMeldeQuelle() == null) {
    		throw new NullPointerException("Die Meldequelle der Meldung ist null");
    	}
	   	// Only a work package source is accepted. A missing message or source throws
	   	// NullPointerException, and any other kind of source throws ClassCastException.
	   	if(!(meldung.getMeldeQuelle() instanceof Arbeitspaket)) {
    		throw new ClassCastException("Die Meldequelle der Meldung ist kein Arbeitspaket");
    	} else {
    		String resourcenString = "";
    		Arbeitspaket arbeitspaket = (Arbeitspaket) meldung.getMeldeQuelle();
    		// The three maps are filled together for each person, so every person later taken from
    		// the set has an entry in each of them.
    		Map<Person, DateUtil> firstBuchungstagMap = new HashMap<Person, DateUtil>();
    		Map<Person, DateUtil> lastBuchungstagMap = new HashMap<Person, DateUtil>();
    		Map<Person, Integer> minutenMap = new HashMap<Person, Integer>();
    		if(arbeitspaket != null ) {
    			// The comparator decides both the paragraph order and which persons count as the
    			// same, while the maps rely on equals and hashCode.
    			Set<Person> set = new TreeSet<Person>(new ComparatorPersistentEMPSObject());
    			List<Stundenbuchung> buchungen = arbeitspaket.getBuchungen();
    			for (Stundenbuchung stundenbuchung : buchungen) {
    				Person person = stundenbuchung.getPerson_2();
    				// Bookings without a person are skipped entirely and add nothing to any total.
    				if(person != null){
    					set.add(person);
    					DateUtil dateUtil = firstBuchungstagMap.get(person);
    					if(dateUtil == null) {
    						firstBuchungstagMap.put(person, stundenbuchung.getBuchungszeit());
    					} else {
    						// Keeps the earliest booking time; an equal time leaves the stored one
    						// in place.
    						if(dateUtil.after(stundenbuchung.getBuchungszeit())) {
    							firstBuchungstagMap.put(person, stundenbuchung.getBuchungszeit());
    						}
    					}
    					dateUtil = lastBuchungstagMap.get(person);
    					if(dateUtil == null) {
    						lastBuchungstagMap.put(person, stundenbuchung.getBuchungszeit());
    					} else {
    						// Keeps the latest booking time in the same way.
    						if(dateUtil.before(stundenbuchung.getBuchungszeit())) {
    							lastBuchungstagMap.put(person, stundenbuchung.getBuchungszeit());
    						}
    					}
    					Integer minuten = minutenMap.get(person);
    					if(minuten == null) {
    						minutenMap.put(person, stundenbuchung.getMinuten());
    					} else {
    						// Minutes add up per person; for example, bookings of 90 and 30
    						// minutes give 120, which Duration then renders.
    						minutenMap.put(person, stundenbuchung.getMinuten() + minuten);
    					}
    				} 
    			}
    			for (Person person : set) {
    				// Zeitraum zwischen "~" eingeschlossen, damit er beim Anzeigen als Datum formatiert werden kann
    				String firstString = "~"+firstBuchungstagMap.get(person).getTime();
    				String lastString = lastBuchungstagMap.get(person).getTime()+"~";
    				// Paragraphs are appended with no separator, and the closing </p> tag is what
    				// the display side splits on. For example, bookings from 1000 to 5000 give
    				// "(~1000 - 5000~)" inside the paragraph.
    				resourcenString += "<p style=\"margin-top:0\" align=\"left\">" + person.getName() + " (" + firstString
    						+ " - " + lastString + ") (gebuchte Stunden: "
    						+ new Duration(minutenMap.get(person)) + " h)</p>";
    			}
    		}
    		// A work package without bookings stores empty text, which is later shown as the
    		// standard text.
    		return getMeldungsmanagement().createXMeldungPlatzhalter(meldung, getPlatzhalter(), resourcenString);
		}
	}
	
	@Override
	public String makePlatzhalterMeldung(XMeldungPerson xMeldungPerson, Translator translator) {
		try {
			// The text does not depend on the recipient. Any exception, including a
			// NumberFormatException from the parsing below, gives the placeholder name.
			return makePlatzhalterMeldung(xMeldungPerson.getMeldung(), translator);
		} catch(Exception e) {
	    	return getPlatzhalter().getName();
	    }
	}
	
	@Override
	public String makePlatzhalterMeldung(Meldung meldung, Translator translator) {
		try {
			String finaleString = "";
			String string = meldung.getXMeldungPlatzhalter(getPlatzhalter()).getText();
			
			// Splitting removes the </p> tags, and the rebuilt pieces are joined without them.
			String[] split = string.split("</p>");
			for (String personString : split) {
				// A piece with no "~" or only one is dropped, so only paragraphs with a full
				// marked period are kept.
				if(personString.indexOf("~") < 0 || personString.indexOf("~") == personString.lastIndexOf("~")) {
					continue;
				}
				// Takes the text between the first and last mark, for example "1000 - 5000".
				String tempString = personString.substring(personString.indexOf("~")+1, personString.lastIndexOf("~"));
				String[] strings = tempString.split(" - ");
				// A period with fewer than two parts drops the whole paragraph.
				if(strings.length >= 2) {
					long startLong = Long.parseLong(strings[0]);
					long endLong = Long.parseLong(strings[1]);
					Date sDate = new Date(startLong);
					Date eDate = new Date(endLong);
					// The text before the first mark and after the last is kept unchanged, so the
					// name, brackets and hours stay around the formatted dates.
					String preString = personString.substring(0, personString.indexOf("~"));
					tempString = SHORT_DATE_FORMAT.format(sDate) + " - "+ SHORT_DATE_FORMAT.format(eDate);
					String sufString = personString.substring(personString.lastIndexOf("~")+1, personString.length());
					finaleString += preString + tempString + sufString;
				}
			}
			// An empty result means no paragraph survived, and the translated standard text is
			// returned.
			if(finaleString != null && !finaleString.isEmpty()) {
				return finaleString;
			} else {
				return translator.translate(standardText);
			}
		} catch(NullPointerException e) {
	    	return getPlatzhalter().getName();
	    }
	}
}
