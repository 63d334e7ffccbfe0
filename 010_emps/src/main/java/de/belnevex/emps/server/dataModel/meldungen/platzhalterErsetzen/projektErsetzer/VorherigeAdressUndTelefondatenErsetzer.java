/*
 * Fills a placeholder with a company's previous address and phone data, taken from
 * getOldAdressUndTelefondaten and stored through the message management when the message is
 * created. At render time, an empty stored value becomes a translated notice that the address or
 * number is new. A non-empty value is used as a format pattern for the translated phone and fax
 * labels. Stored data that cannot be reached yields the placeholder's name.
 */
package de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.projektErsetzer;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.interfaces.Meldequelle;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;
import de.belnevex.emps.server.dataModel.meldungen.XMeldungPerson;
import de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.AbstractErsetzer;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Platzhalter;
import de.belnevex.emps.server.dataModel.meldungen.strategie.XMeldungPlatzhalter;

public class VorherigeAdressUndTelefondatenErsetzer extends AbstractErsetzer {
    /**
     * Notice text shown when no previous data was stored. It is wrapped in a left-aligned
     * paragraph before translation.
     */
    private final String neueAdresse = new TranslatableString("Keine Daten vorhanden, da die Adresse/Telefonnummer neu angelegt wurde.").toString();

    public VorherigeAdressUndTelefondatenErsetzer(DataServer server,
                                                  Platzhalter platzhalter) {
        super(server, platzhalter);
    }


    @Override
    public XMeldungPlatzhalter createXMeldungPlatzhalter(Meldung meldung) {
        if(meldung == null) {
            throw new NullPointerException("Die Meldung ist null");
        }
        if(meldung.getMeldeQuelle() == null) {
            throw new NullPointerException("Die Quelle der Meldung ist null");
        }
        // The Meldequelle check runs before the Company check, so a source that is neither fails
        // with the first message.
        if(!(meldung.getMeldeQuelle() instanceof Meldequelle)) {
            throw new ClassCastException("Die Quelle der Meldung ist keine Meldequelle");
        }
        if(!(meldung.getMeldeQuelle() instanceof Company)) {
            throw new ClassCastException("Die Quelle der Meldung ist keine Company");
        }
        Company company = (Company) meldung.getMeldeQuelle();
        return getMeldungsmanagement().createXMeldungPlatzhalter(meldung, getPlatzhalter(), company.getOldAdressUndTelefondaten());
    }

    @Override
    public String makePlatzhalterMeldung(XMeldungPerson xMeldungPerson, Translator translator){
        // Any exception while rendering falls back to the placeholder name.
        try{
            return makePlatzhalterMeldung(xMeldungPerson.getMeldung(), translator);
        }catch(Exception e){
            return getPlatzhalter().getName();
        }
    }

    @Override
    public String makePlatzhalterMeldung(Meldung meldung, Translator translator){
        try {
            String text = meldung.getXMeldungPlatzhalter(getPlatzhalter()).getText();
            if(text == null || text.isEmpty()){
                return translator.translate("<p style=\"margin-top:0\" align=\"left\">" + neueAdresse + "</p>");
            }else {
                // String.format fills the pattern's first two argument slots with the translated
                // 'Fon: ' and 'Fax: ' labels. A text without format specifiers comes back
                // unchanged.
                return String.format(text, translator.translate("Fon: "), translator.translate("Fax: "));
            }
        } catch(NullPointerException e ) {
            return getPlatzhalter().getName();
        }
    }
}
