/*
 * Clears an edit lock on a group node that is not held through the companion
 * BearbeitungszustandAction, after a yes/no confirmation. setObject resolves the selection and
 * enables the action only when the node has an editor and the companion does not report the lock
 * as its own; the tooltip then names that editor. actionPerformed removes the editor and timestamp
 * from the node and leaves the companion's state and undo stack untouched.
 */
package de.belnevex.emps.base.ui.paam.gruppenknoten.action;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknoten;

import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.JOptionPane;

public class BearbeitungszustandResetAction extends DefaultMabAction {
    private static final long serialVersionUID = -7361903294646114419L;

    private PaamGruppenknoten paamGruppenknoten;

    /**
     * Companion whose wirdVonMirBearbeitet result keeps this action from clearing a lock taken
     * through that companion.
     */
    private final BearbeitungszustandAction bearbeitungszustandAction;

    public BearbeitungszustandResetAction(final Window parent,
            final LauncherInterface launcherInterface,
            final ModuleInterface moduleInterface,
            final BearbeitungszustandAction bearbeitungszustandAction) {
        super(parent, moduleInterface, launcherInterface);

        this.bearbeitungszustandAction = bearbeitungszustandAction;

        super.putValue(NAME, TranslatorTextePaam.XXX_ZURUECKSETZEN(true, TranslatorTextePaam.BEARBEITER(true)));
        super.putValue(SMALL_ICON, super.getGraphic().getIconsForNavigation().getDelete());

        // Stays disabled until setObject finds a node whose lock belongs to someone else.
        super.setEnabled(false);
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        if (getObject() != null) {
            int result = JOptionPane.showConfirmDialog(super.getParentWindow(),
                    TranslatorTextePaam.BEARBEITUNGSZUSTAND_RESET_ACTION_FRAGE(true),
                    TranslatorTextePaam.FRAGE(true),
                    JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);

            if (result != JOptionPane.YES_OPTION) {
                return;
            }

            // Timestamp and editor are both cleared, so the node counts as free for every
            // BearbeitungszustandAction afterwards.
            getObject().setBearbeitetVonPersonTimestamp(null);
            getObject().setBearbeitetVonPerson(null);
        }
    }

    public PaamGruppenknoten getObject() {
        return paamGruppenknoten;
    }

    public void setObject(Object object) {
        if (object instanceof PaamBaumelement) {
            object = ((PaamBaumelement) object).getLastLevelPaamGruppenknotenWithAnlage(false);
        }

        // Default tooltip; the branches below overwrite it when undo is off or an editor is known.
        super.putValue(Action.SHORT_DESCRIPTION, TranslatorTextePaam.BEARBEITUNGSZUSTAND_RESET_ACTION_MIT_BEARBEITER(true,
                TranslatorTextePaam.KEIN_BEARBEITER_VORHANDEN(true)));

        if (object instanceof PaamGruppenknoten) {
            this.paamGruppenknoten = (PaamGruppenknoten) object;

            // With undo turned off, the node stays stored but the action is disabled, and the
            // method returns before any editor name is shown.
            if (!getObject().getIsUndoAktiviert()) {
                super.putValue(Action.SHORT_DESCRIPTION, TranslatorTextePaam.UNDO_REDO_WURDE_DEAKTIVIERT(true));
                super.setEnabled(false);
                return;
            }

            Person bearbeitetVonPerson = paamGruppenknoten.getBearbeitetVonPerson();

            // The ownership check refers to the node the companion currently holds, not to this
            // one, so its result only fits when both actions were given the same selection.
            if (bearbeitetVonPerson != null &&
                    !bearbeitungszustandAction.wirdVonMirBearbeitet()) {
                super.setEnabled(true);
            } else {
                this.paamGruppenknoten = null;
                super.setEnabled(false);
            }

            // The editor's name goes into the tooltip even when the action is disabled, for
            // example when the lock is the companion's own.
            if (bearbeitetVonPerson != null) {
                super.putValue(Action.SHORT_DESCRIPTION, TranslatorTextePaam.BEARBEITUNGSZUSTAND_RESET_ACTION_MIT_BEARBEITER(true,
                        bearbeitetVonPerson.getName()));
            }
        } else {
            this.paamGruppenknoten = null;
            super.setEnabled(false);
        }
    }

}
