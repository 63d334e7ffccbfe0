/*
 * Ties the shared supplier-rating action to the RESUMEE type, so the dialog lists the project's
 * suppliers of Company.TYP.REM. The interface methods are adapted to the base class: the result
 * text and the date come from the base implementations, and the DataServer argument goes unused.
 */
package de.belnevex.emps.base.ui.meldungsmanagement.messageaction.lieferantenbewertung;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.meldungsmanagement.messageaction.interfaces.MessageActionFactoryInterface;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;

import java.util.Map;

/**
 * Dient der Bewertung der Resümee-Lieferanten eines Projekts.
 */
public class AktionRemLieferantenbewertung extends AktionLieferantenBewertung implements MessageActionFactoryInterface {

    @Override
    public void create(LauncherInterface lau, Meldung meldung, ModuleInterface m, @SuppressWarnings("rawtypes") Map attribs) {
        // The attribs map is not passed on; the fixed type alone decides which suppliers are
        // listed and which title is shown.
        super.create(lau, meldung, m, LieferantenTyp.RESUMEE);
    }

    @Override
    public String getAktionsErgebnis(Meldung meldung, Translator t, DataServer s) {
        return super.getAktionsErgebnisImpl(meldung, t);
    }

    @Override
    public DateUtil getDatumErledigt(Meldung meldung) {
        return super.getDatumErledigtImpl(meldung);
    }
}
