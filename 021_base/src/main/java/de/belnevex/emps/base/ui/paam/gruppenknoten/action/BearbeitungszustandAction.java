/*
 * Toggles an edit lock on a group node: pressing the action either claims the node for the
 * logged-in person with a fresh timestamp, or releases the lock and flushes and clears the undo
 * stack. setObject resolves the current selection to a group node and decides the enabled state,
 * and changeModifiable sets the label, status icon and tooltip to match. Ownership is decided by
 * wirdVonMirBearbeitet, which needs both the login person and the timestamp stored in this
 * instance to match the node. So a lock counts as this instance's own only if it was taken through
 * it. BearbeitungszustandResetAction relies on that check.
 */
package de.belnevex.emps.base.ui.paam.gruppenknoten.action;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.undo.UndoStack;
import de.belnevex.base.util.undo.UndoStackFinally;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknoten;
import de.belnevex.emps.server.dataModel.paam.prmAnm.tree.VirtualPaamElement;

import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.Action;

public class BearbeitungszustandAction extends DefaultMabAction {
    private static final long serialVersionUID = 1L;

    /**
     * Supplied by the caller; flushed and cleared whenever this action releases the lock, and
     * cleared again by resetAll.
     */
    private final UndoStack undoStack;
    private PaamGruppenknoten object;

    /**
     * Timestamp of the lock this instance took, or null when it holds none; comparing it with the
     * node's stored timestamp tells this instance's lock apart from any other, even one taken by
     * the same person elsewhere.
     */
    private DateUtil bearbeitetVonPersonTimestamp;

    public BearbeitungszustandAction(final Window parent, final ModuleInterface moduleInterface,
            final LauncherInterface launcherInterface, final UndoStack undoStack) {
        super(parent, moduleInterface, launcherInterface);

        this.undoStack = undoStack;
    }

    public UndoStack getUndoStack() {
        return undoStack;
    }

    public DateUtil getBearbeitetVonPersonTimestamp() {
        return bearbeitetVonPersonTimestamp;
    }

    public void setBearbeitetVonPersonTimestamp(final DateUtil bearbeitetVonPersonTimestamp) {
        this.bearbeitetVonPersonTimestamp = bearbeitetVonPersonTimestamp;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        if (getObject() != null) {
            Person person = (Person) getLauncherInterface().getLoginPerson();
            PaamGruppenknoten paamGruppenknoten = getObject();

            // No editor recorded yet: the node is claimed by writing one new timestamp both here
            // and onto the node, together with the login person.
            if (!paamGruppenknoten.isBearbeitetVonPersonGesetzt()) {
                setBearbeitetVonPersonTimestamp(new DateUtil());

                paamGruppenknoten.setBearbeitetVonPersonTimestamp(getBearbeitetVonPersonTimestamp());
                paamGruppenknoten.setBearbeitetVonPerson(person);
            } else {
                // Release path: the pending finally actions of an UndoStackFinally run before
                // clear discards the stack's entries.
                if (getUndoStack() instanceof UndoStackFinally) {
                    ((UndoStackFinally) getUndoStack()).doAllFinallyAction();
                }

                getUndoStack().clear();

                setBearbeitetVonPersonTimestamp(null);

                paamGruppenknoten.setBearbeitetVonPersonTimestamp(null);
                paamGruppenknoten.setBearbeitetVonPerson(null);

                getUndoStack().clear();
            }

            // Refreshes the label, icon and tooltip from the node's new state; right after
            // claiming, the timestamps match, so the green edit state shows.
            changeModifiable(paamGruppenknoten.isBearbeitetVonPersonGesetzt(),
                    paamGruppenknoten.getBearbeitetVonPerson());
        }
    }

    @Override
    public boolean hasEllipsis() {
        return false;
    }

    /**
     * Aendert Name, Icon und Tooltip der aktuellen Instanz.
     *
     * @param isModifiable
     *            Ob das GUI editiert werden darf oder nur noch angezeigt werden darf
     */
    private void changeModifiable(final Boolean isModifiable, final Person derzeitigerBearbeiter) {
        // The branches are tried in order. With undo turned off, the green unrestricted state wins
        // whatever the lock. A null flag (no node) is gray. A lock held through this instance is
        // green. Anything else, such as a free node or a lock held elsewhere, shows the red view
        // state.
        if (getObject() != null && !getObject().getIsUndoAktiviert()) {
            putValue(Action.NAME, TranslatorTextePaam.ZUSTAND_UNEINGESCHAENKT_BEARBEITEN(true));
            putValue(Action.SMALL_ICON, getLauncherInterface().getGraphic().getIconsForAnything().getStatusGreen());
        } else if (isModifiable == null) {
            putValue(Action.NAME, TranslatorTextePaam.ZUSTAND__(true));
            putValue(Action.SMALL_ICON, getLauncherInterface().getGraphic().getIconsForAnything().getStatusGray());
        } else if (isModifiable && wirdVonMirBearbeitet()) {
            putValue(Action.NAME, TranslatorTextePaam.ZUSTAND_BEARBEITEN(true));
             putValue(Action.SMALL_ICON, getLauncherInterface().getGraphic().getIconsForAnything().getStatusGreen());
        } else {
            putValue(Action.NAME, TranslatorTextePaam.ZUSTAND_ANSICHT(true));

            putValue(Action.SMALL_ICON, getLauncherInterface().getGraphic().getIconsForAnything().getStatusRed());
        }

        // The tooltip names the current editor when there is one; otherwise it says undo is off;
        // otherwise it says no editor exists.
        if (derzeitigerBearbeiter != null) {
            String text = TranslatorTextePaam.BEARBEITUNGSZUSTAND_ACTION_BESCHREIBUNG_MIT_BEARBEITER(true,
                    derzeitigerBearbeiter.getName());
            putValue(Action.SHORT_DESCRIPTION, text);
        } else if (getObject() != null && !getObject().getIsUndoAktiviert()) {
            putValue(Action.SHORT_DESCRIPTION, TranslatorTextePaam.UNDO_REDO_WURDE_DEAKTIVIERT(true));
        } else {
            String text = TranslatorTextePaam.BEARBEITUNGSZUSTAND_ACTION_BESCHREIBUNG_MIT_BEARBEITER(true,
                    TranslatorTextePaam.KEIN_BEARBEITER_VORHANDEN(true));
            putValue(Action.SHORT_DESCRIPTION, text);
        }
    }

    public PaamGruppenknoten getObject() {
        return object;
    }

    public void setObject(final Object object) {
        if (object instanceof PaamBaumelement) {
            // Tree elements stand for their last-level group node, which may be null and then
            // leads into the disabled branch below.
            this.object = ((PaamBaumelement) object).getLastLevelPaamGruppenknotenWithAnlage(false);
        } else if (object instanceof PaamGruppenknoten) {
            this.object = (PaamGruppenknoten) object;

            // Only nodes without group-node children are handled; selecting a parent first drops
            // this instance's own lock through resetAll, then keeps no node.
            if (!getObject().getAllPaamGruppenknotenChildren().isEmpty()) {
                if (wirdVonMirBearbeitet()) {
                    resetAll();
                }
                this.object = null;
            }
        } else if (object instanceof VirtualPaamElement) {
            // A virtual element stands for its parent, which is loaded by id from the data server
            // and cast to a group node.
            this.object = (PaamGruppenknoten) super.getDataServer()
                    .getObject(((VirtualPaamElement) object).getParentId());
        } else {
            this.object = null;
        }

        if (getObject() != null) {
            // With undo turned off, the state is still displayed, but the toggle stays disabled.
            if (!getObject().getIsUndoAktiviert()) {
                changeModifiable(getObject().isBearbeitetVonPersonGesetzt(), getObject().getBearbeitetVonPerson());
                super.setEnabled(false);
            } else {
                changeModifiable(getObject().isBearbeitetVonPersonGesetzt(), getObject().getBearbeitetVonPerson());
                // Enabled only when the node allows toggling and its timestamp equals the one
                // stored here; a node locked through another instance carries a different
                // timestamp and stays disabled.
                super.setEnabled(getObject().isBearbeitenZustandEditierbar() && ObjectUtils.equals(
                        getObject().getBearbeitetVonPersonTimestamp(), getBearbeitetVonPersonTimestamp()));
            }
        } else {
            changeModifiable(null, null);
            super.setEnabled(false);
        }
    }

    public boolean wirdVonMirBearbeitet() {
        if (wirdVonMirBearbeitet(getObject())) {
            return true;
        }

        return false;
    }

    public boolean wirdVonMirBearbeitet(final PaamGruppenknoten paamGruppenknoten) {
        // Person and timestamp must both match: the same person holding a lock taken in another
        // window has a different timestamp, so this returns false.
        if (paamGruppenknoten != null && ObjectUtils.equals(paamGruppenknoten.getBearbeitetVonPerson(),
                getLauncherInterface().getLoginPerson())
                && ObjectUtils.equals(paamGruppenknoten.getBearbeitetVonPersonTimestamp(),
                        getBearbeitetVonPersonTimestamp())
                ) {
            return true;
        }

        return false;
    }

    /**
     * Releases the lock on the current node directly; unlike the release in actionPerformed, it
     * runs no finally actions of the undo stack.
     */
    public void resetAll() {
        if (getObject() != null) {
            getObject().setBearbeitetVonPerson(null);
            getObject().setBearbeitetVonPersonTimestamp(null);
        }

        // setObject(null) disables the action and shows the gray state before the local timestamp
        // and undo entries are cleared.
        setObject(null);
        setBearbeitetVonPersonTimestamp(null);
        getUndoStack().clear();
    }
}
