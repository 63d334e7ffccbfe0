/*
 * Records the date of a working-time conflict for a message and renders it as a short date.
 * createXMeldungPlatzhalter takes the server date, shifts it one day back for every data type
 * except KERNZEITVERLETZUNG_KOMMEN, and stores it through the message management. The person
 * overload of makePlatzhalterMeldung sets the recipient first so the date is formatted for them,
 * and both overloads show the placeholder name when the record is missing or a step fails.
 */
package de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.arbeitszeitkonflikte;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;
import de.belnevex.emps.server.dataModel.meldungen.XMeldungPerson;
import de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.AbstractErsetzer;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Meldungsdatentyp;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Platzhalter;
import de.belnevex.emps.server.dataModel.meldungen.strategie.XMeldungPlatzhalter;

public class DatumDesArbeitszeitkonfliktsErsetzer extends AbstractErsetzer {

    public DatumDesArbeitszeitkonfliktsErsetzer(DataServer server, Platzhalter platzhalter) {
        super(server, platzhalter);
    }

    @Override
    public XMeldungPlatzhalter createXMeldungPlatzhalter(Meldung meldung) {
        if (meldung == null)
            throw new NullPointerException("Die Meldung ist null");

        DateUtil serverDate = super.getDataServer().getServerDate();

        // ausser bei KERNZEITVERLETZUNG_KOMMEN wird der Vortag verwendet
        if (meldung.getMeldungsdatentypEnum() == null || !meldung.getMeldungsdatentypEnum().equals(Meldungsdatentyp.KERNZEITVERLETZUNG_KOMMEN)) {
            serverDate = serverDate.addDay(-1);
        }

        return getMeldungsmanagement().createXMeldungPlatzhalter(meldung, getPlatzhalter(), serverDate);
    }

    @Override
    public String makePlatzhalterMeldung(XMeldungPerson xMeldungPerson, Translator translator) {
        try {
            // Sets the person before delegating, since the short-date formatting reads it back via
            // getPerson.
            setPerson(xMeldungPerson.getPerson_2());
            return makePlatzhalterMeldung(xMeldungPerson.getMeldung(), translator);
        } catch (Exception e) {
            return getPlatzhalter().getName();
        }
    }

    @Override
    public String makePlatzhalterMeldung(Meldung meldung, Translator translator) {
        try {
            return meldung.getXMeldungPlatzhalter(getPlatzhalter()).getTimestampAsShortDateString(getPerson());
        } catch (NullPointerException e) {
            return getPlatzhalter().getName();
        }
    }
}
