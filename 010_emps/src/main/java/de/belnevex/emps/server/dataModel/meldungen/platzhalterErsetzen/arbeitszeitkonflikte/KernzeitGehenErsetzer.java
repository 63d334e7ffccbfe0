/*
 * Records the core-time end from the source person's daily model and renders it as a duration.
 * createXMeldungPlatzhalter requires a Person source, looks up the daily model for the message
 * timestamp itself, and stores its core end through the message management. makePlatzhalterMeldung
 * rebuilds a Duration from the stored number; the person overload sets the recipient first, and a
 * missing record or any failure yields the placeholder name.
 */
package de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.arbeitszeitkonflikte;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.TimeUtil;
import de.belnevex.emps.server.dataModel.Dailymodel;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;
import de.belnevex.emps.server.dataModel.meldungen.XMeldungPerson;
import de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.AbstractErsetzer;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Platzhalter;
import de.belnevex.emps.server.dataModel.meldungen.strategie.XMeldungPlatzhalter;

public class KernzeitGehenErsetzer extends AbstractErsetzer {

    public KernzeitGehenErsetzer(DataServer server, Platzhalter platzhalter) {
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
                getKernzeitGehen(person, meldung.getZeitstempel()));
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
            // The stored number is turned back into a Duration; no unit is appended, unlike the
            // hour replacers.
            return new Duration(meldung.getXMeldungPlatzhalter(getPlatzhalter()).getZahl().longValue()).toString();
        } catch (NullPointerException e) {
            return getPlatzhalter().getName();
        }
    }

    private Duration getKernzeitGehen(Person person, DateUtil zeitstempel) {
        Dailymodel tagesModell = person.getTagesModell(zeitstempel);

        // A missing daily model, or one without a core end, gives a zero duration, so this helper
        // never returns null.
        if (tagesModell == null) return Duration.ZERO_DURATION;

        TimeUtil coreend = tagesModell.getCoreend();

        return (coreend != null) ? new Duration(coreend) : Duration.ZERO_DURATION;
    }
}
