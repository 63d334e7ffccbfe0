/*
 * Classifies the time-data error of a BalanceDay and resolves it as placeholder text.
 * createXMeldungPlatzhalter requires the message's extra object to be a BalanceDay, checks three
 * error flags in a fixed priority order and stores the matching error description.
 * makePlatzhalterMeldung translates the stored text for the reader. The XMeldungPerson overload
 * sets the recipient person first and returns the placeholder name on any exception.
 */
package de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.zeitdatenfehler;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.server.dataModel.BalanceDay;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;
import de.belnevex.emps.server.dataModel.meldungen.XMeldungPerson;
import de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.AbstractErsetzer;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Platzhalter;
import de.belnevex.emps.server.dataModel.meldungen.strategie.XMeldungPlatzhalter;

public class FehlerartErsetzer extends AbstractErsetzer {

    /**
     * Public description texts, one per error kind. FEHLERART_0 is the fallback when none of the
     * checked flags is set. These texts are stored as the placeholder value and translated only
     * when the message is rendered.
     */
    public static final String FEHLERART_0 = new TranslatableString("Unbekannte Fehlerart").getString();
    public static final String FEHLERART_1 = new TranslatableString("Die Kommt-/Geht-Zeiten sind nicht korrekt eingetragen").getString();
    public static final String FEHLERART_2 = new TranslatableString("Es ist eine Sollzeit eingetragen aber keine angerechneten Zeit vorhanden").getString();
    public static final String FEHLERART_3 = new TranslatableString("Es ist angerechnete Zeit vorhanden, obwohl ganzt\u00e4giger Urlaub eingetragen ist").getString();


    public FehlerartErsetzer(DataServer server, Platzhalter platzhalter) {
        super(server, platzhalter);
    }

    @Override
    public XMeldungPlatzhalter createXMeldungPlatzhalter(Meldung meldung) {
        // Every failed precondition, including an extra object of the wrong type, throws
        // NullPointerException.
        if (meldung == null) {
            throw new NullPointerException("Die Meldung ist null");
        } else if (meldung.getExtraobjekt() == null) {
            throw new NullPointerException("Das Extraobjekt der Meldung ist null");
        } else if (!(meldung.getExtraobjekt() instanceof BalanceDay)) {
            throw new NullPointerException("Das Extraobjekt der Meldung ist kein BalanceDay");
        } else {
            final BalanceDay balanceDay = (BalanceDay) meldung.getExtraobjekt();
            // The checks run in this order and the first true flag wins. A day that is both
            // incompletely booked and has target time without credited time therefore gets
            // FEHLERART_1.
            if (balanceDay.isUnvollstaendigGebucht()) {
                return getMeldungsmanagement().createXMeldungPlatzhalter(meldung, getPlatzhalter(), FEHLERART_1);
            } else if (balanceDay.isSollzeitOhneAngerechneteZeit()) {
                return getMeldungsmanagement().createXMeldungPlatzhalter(meldung, getPlatzhalter(), FEHLERART_2);
            } else if (balanceDay.isAngerechneteZeitTrotzGanztaegigerUrlaub()) {
                return getMeldungsmanagement().createXMeldungPlatzhalter(meldung, getPlatzhalter(), FEHLERART_3);
            } else {
                return getMeldungsmanagement().createXMeldungPlatzhalter(meldung, getPlatzhalter(), FEHLERART_0);
            }
        }
    }

    @Override
    public String makePlatzhalterMeldung(XMeldungPerson xMeldungPerson, Translator translator) {
        try {
            // Sets the recipient person before delegating, although the text rendering below does
            // not read it.
            setPerson(xMeldungPerson.getPerson_2());
            return makePlatzhalterMeldung(xMeldungPerson.getMeldung(), translator);
        } catch (Exception e) {
            return this.getPlatzhalter().getName();
        }
    }

    @Override
    public String makePlatzhalterMeldung(Meldung meldung, Translator translator) {
        try {
            // Only a NullPointerException is caught here. Other exceptions reach the caller, or
            // the catch in the XMeldungPerson overload.
            return translator.translate(meldung.getXMeldungPlatzhalter(getPlatzhalter()).getText());
        } catch (NullPointerException e) {
            return this.getPlatzhalter().getName();
        }
    }

}
