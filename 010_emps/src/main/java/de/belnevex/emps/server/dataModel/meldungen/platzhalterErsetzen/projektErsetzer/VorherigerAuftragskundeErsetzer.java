/*
 * Fills a placeholder with the name of the customer previously set on a sales document. The
 * document is found in the message's source, or in its extra object either directly or through a
 * supplementary entry. Its old company name, or a default text, is stored through the message
 * management. Rendering translates only the default text and returns stored names unchanged.
 */
package de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.projektErsetzer;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.ErgaenzendeAngabe;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;
import de.belnevex.emps.server.dataModel.meldungen.XMeldungPerson;
import de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.AbstractErsetzer;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Platzhalter;
import de.belnevex.emps.server.dataModel.meldungen.strategie.XMeldungPlatzhalter;
import de.belnevex.emps.server.dataModel.projekte.SDBeleg;

public class VorherigerAuftragskundeErsetzer extends AbstractErsetzer {
    private static final String standardText = new TranslatableString("keinen Kunden gew\u00e4hlt").getString();

    public VorherigerAuftragskundeErsetzer(DataServer server, Platzhalter platzhalter) {
        super(server, platzhalter);
    }

    @Override
    public XMeldungPlatzhalter createXMeldungPlatzhalter(Meldung meldung){
        SDBeleg sd = null;
        // The source is checked first, then the extra object as a document, then as a
        // supplementary entry. If none matches, no placeholder entry is created and null is
        // returned to the caller.
        if(meldung.getMeldeQuelle() instanceof SDBeleg) {
            sd = (SDBeleg) meldung.getMeldeQuelle();
        }else if(meldung.getExtraobjekt() instanceof SDBeleg) {
            sd = (SDBeleg) meldung.getExtraobjekt();
        }else if(meldung.getExtraobjekt() instanceof ErgaenzendeAngabe){
            ErgaenzendeAngabe ergaenzendeAngabe = (ErgaenzendeAngabe) meldung.getExtraobjekt();
            sd = ergaenzendeAngabe.getSdBeleg();
        } else {
            return null;
        }

        String string = standardText;
        // getSdBeleg may return null; in that case the default text is used.
        Company company = sd == null ? null : sd.getOldCompany();
        if(company != null) {
            string = company.getName();
        }
        return getMeldungsmanagement().createXMeldungPlatzhalter(meldung, getPlatzhalter(), string);
    }

    @Override
    public String makePlatzhalterMeldung(XMeldungPerson xMeldungPerson, Translator translator){
        // Any exception while resolving the message yields the placeholder name.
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
            // Exact equality with the default decides translation, so a null stored text is
            // returned as null.
            if(!standardText.equals(text)) {
                return text;
            }else{
                return translator.translate(text);
            }
        } catch(NullPointerException e) {
            // A missing message or stored entry surfaces as a NullPointerException and gives the
            // placeholder name.
            return getPlatzhalter().getName();
        }
    }
}
