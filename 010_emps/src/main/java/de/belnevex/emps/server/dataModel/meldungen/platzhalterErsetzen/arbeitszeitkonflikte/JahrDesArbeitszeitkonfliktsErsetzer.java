/*
 * Renders only the year of the stored conflict date; creating the record and setting the person
 * are inherited from DatumDesArbeitszeitkonfliktsErsetzer, whose person overload dispatches to
 * this override.
 */
package de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.arbeitszeitkonflikte;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Platzhalter;

import java.util.Calendar;

public class JahrDesArbeitszeitkonfliktsErsetzer extends DatumDesArbeitszeitkonfliktsErsetzer {

    public JahrDesArbeitszeitkonfliktsErsetzer(DataServer server, Platzhalter platzhalter) {
        super(server, platzhalter);
    }

    @Override
    public String makePlatzhalterMeldung(Meldung meldung, Translator translator) {
        try {
            // Calendar.getInstance uses the default time zone, so the year is taken from the
            // timestamp as seen in that zone.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(meldung.getXMeldungPlatzhalter(getPlatzhalter()).getTimestamp());
            return calendar.get(Calendar.YEAR) + "";
        } catch (NullPointerException e) {
            return getPlatzhalter().getName();
        }
    }
}
