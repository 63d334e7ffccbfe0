/*
 * Stores the start time of the message's source person on the day before the message timestamp and
 * renders it as a duration. createXMeldungPlatzhalter requires a Person source, asks that person
 * for its start time on that day and stores it as a Duration through the message management.
 * makePlatzhalterMeldung reads the stored number back and rebuilds a Duration from it; without a
 * stored record, or on any failure in the person overload, the placeholder name is returned.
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
import de.belnevex.emps.server.dataModel.meldungen.strategie.Platzhalter;
import de.belnevex.emps.server.dataModel.meldungen.strategie.XMeldungPlatzhalter;

public class ErsteStempelZeitDesTagesErsetzer extends AbstractErsetzer {

    public ErsteStempelZeitDesTagesErsetzer(DataServer server, Platzhalter platzhalter) {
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

        Person person = (Person) meldung.getMeldeQuelle();

        return getMeldungsmanagement().createXMeldungPlatzhalter(meldung,
                getPlatzhalter(),
                getErsteStempelZeitDesTages(person, meldung.getZeitstempel().addDay(-1)));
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
            // The value comes back as a number, so a Duration is rebuilt from its long value
            // before formatting.
            return new Duration(meldung.getXMeldungPlatzhalter(getPlatzhalter()).getZahl().longValue()).toString();
        } catch (NullPointerException e) {
            return getPlatzhalter().getName();
        }
    }

    private Duration getErsteStempelZeitDesTages(Person person, DateUtil zeitstempel) {
        if (person.getStartzeit(zeitstempel) != null) {
            return new Duration(person.getStartzeit(zeitstempel).getTimeUtil());
        }
        // A day without a start time gives a zero duration, so a value is still stored instead of
        // nothing.
        return Duration.ZERO_DURATION;
    }
}
