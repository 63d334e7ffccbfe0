/*
 * Fills a placeholder with the company role that a project role assignment held before it changed,
 * read from the message's extra object. createXMeldungPlatzhalter stores either the old role's
 * name or a default text. When rendering, makePlatzhalterMeldung translates only that default text
 * and passes real role names through unchanged. The extra object must be an
 * XProjektelementFirmenrollePerson, otherwise creation throws.
 */
package de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.projektErsetzer;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;
import de.belnevex.emps.server.dataModel.meldungen.XMeldungPerson;
import de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.AbstractErsetzer;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Platzhalter;
import de.belnevex.emps.server.dataModel.meldungen.strategie.XMeldungPlatzhalter;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.rrm.XProjektelementFirmenrollePerson;

public class VorherigeFirmenrolleDerProjektrolleErsetzer extends AbstractErsetzer {
    /**
     * Default stored when there is no previous role. The render step compares the stored text
     * against this exact string to decide whether to translate.
     */
    private static final String standardText = new TranslatableString("keine Firmenrolle gew\u00e4hlt").getString();

    public VorherigeFirmenrolleDerProjektrolleErsetzer(DataServer server,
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

        // Starts with the default, so a null old role still produces a stored text.
        String firmenrolle = standardText;
        Firmenrolle oldFirmenrolle = x.getOldFirmenrolle();
        if(oldFirmenrolle != null) {
            firmenrolle = oldFirmenrolle.getName();
        }

        return getMeldungsmanagement().createXMeldungPlatzhalter(meldung, getPlatzhalter(), firmenrolle);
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
            // Role names are shown verbatim and only the stored default is translated, so a role
            // named exactly like the default would also be translated.
            if(!standardText.equals(text)) {
                return text;
            }else{
                return translator.translate(text);
            }
        } catch(NullPointerException e) {
            // A missing message or stored entry falls back to the placeholder name.
            return getPlatzhalter().getName();
        }
    }
}
