/*
 * Records the week total that the source person reports for the day before the message timestamp,
 * and renders it with a translated hour unit. createXMeldungPlatzhalter requires a Person source
 * and stores the result of getIstStundenInDerWoche through the message management; the
 * makePlatzhalterMeldung overloads rebuild a Duration from the stored number. The person overload
 * sets the recipient before delegating, and a missing record or any failure shows the placeholder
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
import de.belnevex.emps.server.dataModel.meldungen.strategie.Platzhalter;
import de.belnevex.emps.server.dataModel.meldungen.strategie.XMeldungPlatzhalter;

public class IstStundenInDerWocheErsetzer extends AbstractErsetzer {

    public IstStundenInDerWocheErsetzer(DataServer server, Platzhalter platzhalter) {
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
                getIstStundenInDerWoche(person, meldung.getZeitstempel().addDay(-1)));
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
            // The hour unit is the translation of the key h, appended after a space.
            return new Duration(meldung.getXMeldungPlatzhalter(getPlatzhalter()).getZahl().longValue()).toString() + " " + translator.translate("h");
        } catch (NullPointerException e) {
            return getPlatzhalter().getName();
        }
    }

    /**
     * Passes the person's week total through unchanged.
     */
    public Duration getIstStundenInDerWoche(Person person, DateUtil zeitstempel) {
        return person.getGesamtStundenInWoche(zeitstempel);
    }
}
