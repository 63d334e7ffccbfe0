/*
 * Lists each person who booked hours on a work package, with their first and last booking time and
 * their total booked time, as HTML paragraphs. createXMeldungPlatzhalter aggregates the package's
 * bookings per person and stores raw getTime values between tilde markers. makePlatzhalterMeldung
 * later parses those markers and replaces them with short-format dates when the message is
 * rendered. Both methods share this text format, so changing the markers or the ' - ' separator on
 * one side breaks the other.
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

/**
 *
 * Ersetzt den Platzhalter "Umbuchungsressourcen" mit den Personen mit den Startumbuchungszeitpunkten und dem Endumbuchungszeitpunkten
 * die ein bestimmtes Arbeitspaket gebucht haben
 *
 */
public class UmbuchungsressourcenErsetzer extends AbstractErsetzer {
    /**
     * DateFormat is not thread-safe, so concurrent calls synchronise on this instance when
     * formatting.
     */
    private static final DateFormat SHORT_DATE_FORMAT = DateFormat.getDateInstance(DateFormat.SHORT);
    /**
     * Key passed to the translator when no person segment could be rendered.
     */
    private static final String standardText = new TranslatableString("keine Ressourcen vorhanden").getString();

    public UmbuchungsressourcenErsetzer(DataServer server,
                        Platzhalter platzhalter) {
        super(server, platzhalter);
    }

    @Override
    public XMeldungPlatzhalter createXMeldungPlatzhalter(Meldung meldung){
        String resourcenString = "";
        if(meldung == null) {
            throw new NullPointerException("Die Meldung ist null");
        }
        if(meldung.getMeldeQuelle() == null) {
            throw new NullPointerException("Die Meldequelle der Meldung ist null");
        }
        if(!(meldung.getMeldeQuelle() instanceof Arbeitspaket)) {
            throw new ClassCastException("Die Meldequelle der Meldung ist kein Arbeitspaket");
        }

        Arbeitspaket arbeitspaket = (Arbeitspaket) meldung.getMeldeQuelle();
        // Three maps keyed by person accumulate the earliest booking time, the latest booking time
        // and the summed minutes.
        Map<Person, DateUtil> firstBuchungstagMap = new HashMap<Person, DateUtil>();
        Map<Person, DateUtil> lastBuchungstagMap = new HashMap<Person, DateUtil>();
        Map<Person, Integer> minutenMap = new HashMap<Person, Integer>();

        if(arbeitspaket != null) {
            // The TreeSet orders the output lines by ComparatorPersistentEMPSObject. Persons that
            // this comparator treats as equal collapse into one line, while the hash maps key by
            // Person equality.
            final Set<Person> personsWhichBookedSet = new TreeSet<Person>(
                    new ComparatorPersistentEMPSObject());
            List<Stundenbuchung> buchungen = arbeitspaket.getBuchungen();

            for(Stundenbuchung stundenbuchung : buchungen){
                Person person = stundenbuchung.getPerson_2();
                // Bookings without a person are skipped, so they count towards neither the dates
                // nor the minutes.
                if(person != null){
                    personsWhichBookedSet.add(person);

                    DateUtil tempFirstBuchungstag = firstBuchungstagMap.get(person);
                    if(tempFirstBuchungstag == null) {
                        firstBuchungstagMap.put(person, stundenbuchung.getBuchungszeit());
                    }else if(tempFirstBuchungstag.after(stundenbuchung.getBuchungszeit())) {
                        firstBuchungstagMap.put(person, stundenbuchung.getBuchungszeit());
                    }

                    // The variable is reused here for the latest time, which only a strictly later
                    // booking replaces.
                    tempFirstBuchungstag = lastBuchungstagMap.get(person);
                    if(tempFirstBuchungstag == null) {
                        lastBuchungstagMap.put(person, stundenbuchung.getBuchungszeit());
                    }else if(tempFirstBuchungstag.before(stundenbuchung.getBuchungszeit())) {
                        lastBuchungstagMap.put(person, stundenbuchung.getBuchungszeit());
                    }

                    Integer tempInt = minutenMap.get(person);
                    if(tempInt == null) {
                        minutenMap.put(person, stundenbuchung.getMinuten());
                    }else {
                        // Example: bookings of 90 and 30 minutes for one person sum to 120, and
                        // that total is passed to Duration.
                        minutenMap.put(person, stundenbuchung.getMinuten() + tempInt);
                    }
                }
            }

            for(Person person: personsWhichBookedSet){
                // Start and end are written as raw numbers wrapped as ~start - end~, for example
                // ~1000 - 2000~, which the render step parses back.
                String firstString = "~" + firstBuchungstagMap.get(person).getTime();
                String secondString  = lastBuchungstagMap.get(person).getTime() + "~";
                resourcenString += "<p style=\"margin-top:0\" align=\"left\">" + person.getName() + " ("+ firstString + " - " + secondString + ") (gebuchte Stunden: " + new Duration(minutenMap.get(person))+ " h)" + "</p>";
            }
        }
        // An empty string is stored when no booking has a person, and the render step turns that
        // into the default text.
        return getMeldungsmanagement().createXMeldungPlatzhalter(meldung, getPlatzhalter(), resourcenString);
    }

    @Override
    public String makePlatzhalterMeldung(XMeldungPerson xMeldungPerson, Translator translator){
        try{
            return makePlatzhalterMeldung(xMeldungPerson.getMeldung(), translator);
        }catch(Exception e){
            return getPlatzhalter().getName();
        }
    }

    @Override
    public String makePlatzhalterMeldung(Meldung meldung, Translator translator){
        try {
            String finaleString = "";
            String string = meldung.getXMeldungPlatzhalter(getPlatzhalter()).getText();
            // Splitting on the closing tag removes it, so the rebuilt segments are concatenated
            // without it.
            String[] split = string.split("</p>");
            for(String personString : split){
                // Abschnitte ohne markierten Zeitraum (z.B. leerer Text) ueberspringen
                if(personString.indexOf("~") == personString.lastIndexOf("~")) {
                    continue;
                }
                String tempString = personString.substring(personString.indexOf("~")+1, personString.lastIndexOf("~"));
                String[] strings = tempString.split(" - ");
                // A marked text without the ' - ' separator is dropped from the output.
                if(strings.length >= 2){
                    // A NumberFormatException from non-numeric text is not caught by this method;
                    // the XMeldungPerson overload catches it and returns the placeholder name.
                    long startLong = Long.parseLong(strings[0]);
                    long endLong = Long.parseLong(strings[1]);
                    Date sDate = new Date(startLong);
                    Date eDate = new Date(endLong);
                    // Text before the first tilde and after the last tilde is kept. For 'Name
                    // (~1000 - 2000~) (...)', only '1000 - 2000' is replaced by two dates in the
                    // default locale's short format.
                    String preString = personString.substring(0, personString.indexOf("~"));
                    synchronized (SHORT_DATE_FORMAT) {
                        tempString = SHORT_DATE_FORMAT.format(sDate) + " - " + SHORT_DATE_FORMAT.format(eDate);
                    }
                    String sufString = personString.substring(personString.lastIndexOf("~") + 1, personString.length());
                    finaleString += preString + tempString + sufString;
                }
            }

            // If every segment was skipped, the translated default text is returned instead of an
            // empty string.
            if(finaleString == null || finaleString.isEmpty()) {
                return translator.translate(standardText);
            }else {
                return finaleString;
            }



        } catch(NullPointerException e ) {
            // A missing message or stored entry for this placeholder falls back to the placeholder
            // name.
            return getPlatzhalter().getName();
        }
    }
}
