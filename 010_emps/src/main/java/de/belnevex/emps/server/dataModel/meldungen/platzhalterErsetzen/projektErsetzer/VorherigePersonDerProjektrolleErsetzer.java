/*
 * Fills a placeholder with the name of the person who held a project role assignment before it
 * changed, taken from the message's extra object, which must be an
 * XProjektelementFirmenrollePerson. The name, or a default text when there was no previous person,
 * is stored once through the message management at creation. When rendering, only that default
 * text is translated. Stored names are returned unchanged, and data that cannot be reached gives
 * the placeholder's name.
 */
package de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.projektErsetzer;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;
import de.belnevex.emps.server.dataModel.meldungen.XMeldungPerson;
import de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.AbstractErsetzer;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Platzhalter;
import de.belnevex.emps.server.dataModel.meldungen.strategie.XMeldungPlatzhalter;
import de.belnevex.emps.server.dataModel.rrm.XProjektelementFirmenrollePerson;

public class VorherigePersonDerProjektrolleErsetzer extends AbstractErsetzer {
    /**
     * Serves both as the stored fallback and as the marker that the render step checks by exact
     * equality before translating.
     */
    private static final String standardText = new TranslatableString("keine Person gew\u00e4hlt").getString();

    public VorherigePersonDerProjektrolleErsetzer(DataServer server,
                                         Platzhalter platzhalter) {
        super(server, platzhalter);
    }


    @Override
    public XMeldungPlatzhalter createXMeldungPlatzhalter(Meldung meldung) {
        if(meldung == null) {
            throw new NullPointerException("Die Meldung ist null");
        }
        if(meldung.getExtraobjekt() == null) {
            throw new NullPointerException("Das ExtraObjekt der Meldung ist null");
        }
        if(!(meldung.getExtraobjekt() instanceof XProjektelementFirmenrollePerson)) {
            throw new ClassCastException("Das ExtraObjekt der Meldung ist kein XProjektelementFirmenrollePerson");
        }

        XProjektelementFirmenrollePerson x = (XProjektelementFirmenrollePerson) meldung.getExtraobjekt();

        // Example: with no old person the stored text is this default, which a later render
        // translates.
        String personString = standardText;
        Person person = x.getOldPerson();
        if(person != null) {
            personString = person.getName();
        }
        return getMeldungsmanagement().createXMeldungPlatzhalter(meldung, getPlatzhalter(), personString);
    }

    @Override
    public String makePlatzhalterMeldung(XMeldungPerson xMeldungPerson, Translator translator){
        try{
            // Any exception, including one from a null xMeldungPerson, yields the placeholder
            // name.
            return makePlatzhalterMeldung(xMeldungPerson.getMeldung(), translator);
        }catch(Exception e){
            return getPlatzhalter().getName();
        }
    }

    @Override
    public String makePlatzhalterMeldung(Meldung meldung, Translator translator){
        try {
            String text = meldung.getXMeldungPlatzhalter(getPlatzhalter()).getText();
            // A null stored text is not equal to the default and is returned as null.
            if(!standardText.equals(text)) {
                return text;
            }else{
                return translator.translate(text);
            }
        } catch(NullPointerException e) {
            return getPlatzhalter().getName();
        }
    }
}
