/*
 * Determines the full project or work-package number a message refers to and stores it as
 * placeholder text. createXMeldungPlatzhalter requires a Meldequelle source, then tries the source
 * and, failing that, the message's assignment target. A ProjektElement gives its full project
 * number. An Arbeitspaket, or an IAbstractAPZuordnung whose parent is an Arbeitspaket, gives the
 * package's full number. makePlatzhalterMeldung returns the stored text untranslated.
 */
package de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.projektErsetzer;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.interfaces.Meldequelle;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;
import de.belnevex.emps.server.dataModel.meldungen.XMeldungPerson;
import de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.AbstractErsetzer;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Platzhalter;
import de.belnevex.emps.server.dataModel.meldungen.strategie.XMeldungPlatzhalter;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;

public class ProjektnummerErsetzer extends AbstractErsetzer {


    public ProjektnummerErsetzer(DataServer dataServer, Platzhalter platzhalter) {
        super(dataServer, platzhalter);
    }

    @Override
    public XMeldungPlatzhalter createXMeldungPlatzhalter(Meldung meldung) {
        // Null or non-Meldequelle sources throw, but unmatched types below still produce a record.
        if (meldung == null) {
            throw new NullPointerException("Die Meldung ist null");
        }
        if (meldung.getMeldeQuelle() == null) {
            throw new NullPointerException("Die Quelle der Meldung ist null");
        }
        if (!(meldung.getMeldeQuelle() instanceof Meldequelle)) {
            throw new ClassCastException("Die Quelle der Meldung ist keine Meldequelle");
        }

        // Stays empty when no branch matches, so the placeholder then renders as an empty string.
        String projektnummerFull = "";

        // The chain stops at the first matching type. The assignment target is consulted only when
        // the source is none of the three types. For example, a source that is an
        // IAbstractAPZuordnung with a non-Arbeitspaket parent leaves the number empty, even if the
        // assignment target is a ProjektElement.
        if (meldung.getMeldeQuelle() instanceof ProjektElement) {
            projektnummerFull = ((ProjektElement) meldung.getMeldeQuelle()).getProjektNummerFull();
        }
        else if (meldung.getMeldeQuelle() instanceof Arbeitspaket) {
            Arbeitspaket arbeitspaket =  (Arbeitspaket) meldung.getMeldeQuelle();
            projektnummerFull = arbeitspaket.getNummerFull();
        }
        else if (meldung.getMeldeQuelle() instanceof IAbstractAPZuordnung) {
            IAbstractAPZuordnung zuordnung = (IAbstractAPZuordnung) meldung.getMeldeQuelle();
            ProjektKnoten projektKnoten = zuordnung.getParent();
            // An assignment whose parent is any other kind of project node contributes no number.
            if (projektKnoten instanceof Arbeitspaket) {
                Arbeitspaket arbeitspaket =  (Arbeitspaket) projektKnoten;
                projektnummerFull = arbeitspaket.getNummerFull();
            }
        } else if (meldung.getMeldeZuordnung() instanceof ProjektElement) {
            projektnummerFull = ((ProjektElement) meldung.getMeldeZuordnung()).getProjektNummerFull();
        } else if (meldung.getMeldeZuordnung() instanceof Arbeitspaket) {
            Arbeitspaket arbeitspaket =  (Arbeitspaket) meldung.getMeldeZuordnung();
            projektnummerFull = arbeitspaket.getNummerFull();
        } else if (meldung.getMeldeZuordnung() instanceof IAbstractAPZuordnung) {
            IAbstractAPZuordnung zuordnung = (IAbstractAPZuordnung) meldung.getMeldeZuordnung();
            ProjektKnoten projektKnoten = zuordnung.getParent();
            if (projektKnoten instanceof Arbeitspaket) {
                Arbeitspaket arbeitspaket =  (Arbeitspaket) projektKnoten;
                projektnummerFull = arbeitspaket.getNummerFull();
            }
        }


        return
                getMeldungsmanagement().createXMeldungPlatzhalter(meldung, getPlatzhalter()
                        , projektnummerFull);
    }

    @Override
    public String makePlatzhalterMeldung(XMeldungPerson xMeldungPerson, Translator translator) {
        try {
            // Any exception yields the placeholder's name.
            return makePlatzhalterMeldung(xMeldungPerson.getMeldung(), translator);
        }
        catch (Exception e) {
            return getPlatzhalter().getName();
        }
    }

    @Override
    public String makePlatzhalterMeldung(Meldung meldung, Translator translator) {
        try {
            // Numbers are returned as stored, without translation. A missing record throws
            // NullPointerException, which the catch below handles.
            return meldung.getXMeldungPlatzhalter(getPlatzhalter()).getText();
        }
        catch (NullPointerException e) {
            return getPlatzhalter().getName();
        }
    }

}
