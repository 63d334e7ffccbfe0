/*
 * Lets a user answer an action of a Vorgang from a Meldung. The action is always taken from the
 * Meldung's source object, and getAktionFromMeldung rejects any source that is not a
 * ProjectQueryAktion. create shows the answer dialog and marks the Meldung done afterwards when
 * required. The result text and the completion date are both read from the same action.
 */
package de.belnevex.emps.aam.meldeaktionen;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.aam.gui.vorgang.aktionen.AktionBeantwortenDialog;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.meldungsmanagement.messageaction.interfaces.MessageActionFactoryInterface;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.aam.ProjectQueryAktion;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;

import java.util.Map;

/**
 * Meldeaktion, bei der eine Aktion eines Vorgangs beantwortet werden muss.
 */
public class AamAktionMeldeaktion implements MessageActionFactoryInterface {

    public void create(LauncherInterface launcher, Meldung meldung, ModuleInterface parent, Map map) {
        ProjectQueryAktion aktionFromMeldung = getAktionFromMeldung(meldung);
        AktionBeantwortenDialog dialog = new AktionBeantwortenDialog(parent.getFrame(), launcher, parent, aktionFromMeldung);
        dialog.setVisible(true);
        // Either the dialog's own choice or an action that is already closed is enough to mark the
        // Meldung done.
        if (dialog.sollMeldungAbschliessen() || aktionFromMeldung.getIsAbgeschlossen()) {
            meldung.setMeldeAktionErledigt();
        }
    }

    private ProjectQueryAktion getAktionFromMeldung(final Meldung m) {
        final PersistentEMPSObject meldeQuelle = m.getMeldeQuelle();
        // Any other source, null included, falls through to the IllegalArgumentException, which
        // names both the Meldung and its source.
        if (meldeQuelle != null && meldeQuelle instanceof ProjectQueryAktion) {
            return (ProjectQueryAktion) meldeQuelle;
        }
        throw new IllegalArgumentException("Meldequelle der Meldung ist nicht vom Typ ProjectQueryAction"
                + "\nMeldung: " + m + "\nMeldeQuelle: " + m.getMeldeQuelle());
    }

    public String getAktionsErgebnis(Meldung meldung, Translator translator, DataServer server) {
        // The closing person is appended through string concatenation after the translated prefix.
        return translator.translate("Abgeschlossen von") + " " + getAktionFromMeldung(meldung).getPersonHatAbgeschlossen();
    }

    public DateUtil getDatumErledigt(Meldung meldung) {
        ProjectQueryAktion aktionFromMeldung = getAktionFromMeldung(meldung);
        // For an action that is not closed this returns null, and the action's due date is used as
        // the completion date.
        if (aktionFromMeldung.getIsAbgeschlossen()) {
            return aktionFromMeldung.getDueDate();
        }
        return null;
    }

}
