/*
 * Fills a placeholder with the type of an address as seen from a company.
 * createXMeldungPlatzhalter resolves the text once and stores it through the message management,
 * and the makePlatzhalterMeldung overloads later read that stored text back without translating
 * it. The message source must be a Company, and the address comes from the message's extra object.
 * When the stored value cannot be reached, the placeholder's own name is shown instead.
 */
package de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.projektErsetzer;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.server.dataModel.Adresse;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;
import de.belnevex.emps.server.dataModel.meldungen.XMeldungPerson;
import de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.AbstractErsetzer;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Platzhalter;
import de.belnevex.emps.server.dataModel.meldungen.strategie.XMeldungPlatzhalter;
import de.belnevex.emps.server.dataModel.projekte.AdressTyp;

public class TypDerAdresseErsetzer extends AbstractErsetzer {
    public TypDerAdresseErsetzer(DataServer server,
                                 Platzhalter platzhalter) {
        super(server, platzhalter);
    }


    @Override
    public XMeldungPlatzhalter createXMeldungPlatzhalter(Meldung meldung){
        if(meldung == null) {
            throw new NullPointerException("Die Meldung ist null");
        }
        if(meldung.getMeldeQuelle() == null) {
            throw new NullPointerException("Die Quelle der Meldung ist null");
        }
        if(!(meldung.getMeldeQuelle() instanceof Company)) {
            throw new ClassCastException("Die Quelle der Meldung ist keine Company");
        }

        // Without an extra object there is no address to ask, so an empty text is stored instead
        // of failing.
        if(meldung.getExtraobjekt() == null) {
            return getMeldungsmanagement().createXMeldungPlatzhalter(meldung, getPlatzhalter(), "");
        }

        // An extra object that is not an Adresse makes this cast throw a ClassCastException.
        Adresse adresse = (Adresse) meldung.getExtraobjekt();
        Company companyQuelle = (Company) meldung.getMeldeQuelle();
        AdressTyp adressTyp = adresse.getAdressTypByObject(companyQuelle);
        String addressTypString = companyQuelle.getAddressTyp();
        // The type the address records for this company takes precedence. The company's own type
        // string is used only when that is missing and the string is not empty, and an empty text
        // is the last resort.
        if(adressTyp != null) {
            return getMeldungsmanagement().createXMeldungPlatzhalter(meldung, getPlatzhalter(), adressTyp.getName());
        }else if(addressTypString != null && !addressTypString.isEmpty()){
            return getMeldungsmanagement().createXMeldungPlatzhalter(meldung, getPlatzhalter(), addressTypString);
        }
        return getMeldungsmanagement().createXMeldungPlatzhalter(meldung, getPlatzhalter(), "");
    }

    @Override
    public String makePlatzhalterMeldung(XMeldungPerson xMeldungPerson, Translator translator){
        // Any exception, including one from a null xMeldungPerson, falls back to the placeholder
        // name.
        try{
            return makePlatzhalterMeldung(xMeldungPerson.getMeldung(), translator);
        }catch(Exception e){
            return getPlatzhalter().getName();
        }
    }

    @Override
    public String makePlatzhalterMeldung(Meldung meldung, Translator translator){
        // A missing message or no stored entry for this placeholder surfaces as a
        // NullPointerException and yields the placeholder name.
        try {
            return meldung.getXMeldungPlatzhalter(getPlatzhalter()).getText();
        } catch(NullPointerException e ) {
            return getPlatzhalter().getName();
        }
    }
}
