/*
 * Records the hours credited to the message's source person for one day and renders them with a
 * translated hour unit. createXMeldungPlatzhalter requires a Person source, takes the message
 * timestamp through getOnlyDate, moves it back one day unless the data type is
 * KERNZEITVERLETZUNG_KOMMEN, and stores the person's credited hours for that day. The
 * makePlatzhalterMeldung overloads turn the stored number back into a Duration; the person
 * overload sets the recipient first, and a missing record or a failure yields the placeholder
 * name.
 */
package de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.arbeitszeitkonflikte;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;
import de.belnevex.emps.server.dataModel.meldungen.XMeldungPerson;
import de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.AbstractErsetzer;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Meldungsdatentyp;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Platzhalter;
import de.belnevex.emps.server.dataModel.meldungen.strategie.XMeldungPlatzhalter;

public class IstStundenAmTagErsetzer extends AbstractErsetzer {

    public IstStundenAmTagErsetzer(DataServer server, Platzhalter platzhalter) {
        super(server, platzhalter);
    }

    @Override
    public XMeldungPlatzhalter createXMeldungPlatzhalter(Meldung meldung) {
        if (meldung == null)
            throw new NullPointerException("Die Meldung ist null");
        if (meldung.getMeldeQuelle() == null)
            throw new NullPointerException("Die Meldequelle der Meldung ist null");
        if (!(meldung.getMeldeQuelle() instanceof Person))
            throw new ClassCastException("Die Meldequelle der Meldung ist keine Person");

        DateUtil zeitstempel = meldung.getZeitstempel().getOnlyDate();
        Person person = (Person) meldung.getMeldeQuelle();

        // Example: a message of any other data type looks up the day before its timestamp, while
        // KERNZEITVERLETZUNG_KOMMEN uses the timestamp's own day.
        if (!meldung.getMeldungsdatentypEnum().equals(Meldungsdatentyp.KERNZEITVERLETZUNG_KOMMEN)) {
            zeitstempel = zeitstempel.addDay(-1);
        }

        return getMeldungsmanagement().createXMeldungPlatzhalter(meldung,
                getPlatzhalter(),
                getIstStundenAmTag(person, zeitstempel));
    }

    @Override
    public String makePlatzhalterMeldung(XMeldungPerson xMeldungPerson, Translator translator) {
        try {
            setPerson(xMeldungPerson.getPerson_2());
            return makePlatzhalterMeldung(xMeldungPerson.getMeldung(), translator);
        } catch (Exception e) {
            return getPlatzhalter().getName();
        }
    }

    @Override
    public String makePlatzhalterMeldung(Meldung meldung, Translator translator) {
        try {
            // The unit text is the translation of the key h, appended after a single space.
            return new Duration(meldung.getXMeldungPlatzhalter(getPlatzhalter()).getZahl().longValue()).toString() + " " + translator.translate("h");
        } catch (NullPointerException e) {
            return getPlatzhalter().getName();
        }
    }

    private Duration getIstStundenAmTag(Person person, DateUtil zeitstempel) {
        Duration angerechneteStunden = person.getAngerechneteStunden(zeitstempel, false);

        // When no credited hours are returned, a zero duration is stored rather than leaving the
        // value null.
        if (angerechneteStunden != null) {
            return angerechneteStunden;
        }
        return Duration.ZERO_DURATION;
    }
}
