/*
 * Deletes the selected work package or, when none is selected, the selected assignment, and
 * records an undo action for the deletion. The constructor registers the action as a tree
 * selection listener and calls valueChanged once, so the enabled state, tooltip and icon match the
 * current selection from the start. actionPerformed picks the object to delete and hands it to
 * remove. remove builds the undo action according to the object's type, refuses elements that have
 * bookings, asks the user to confirm, then pushes the undo action and calls removeFromSystem.
 */
package de.belnevex.emps.pjp.action;

import de.belnevex.base.util.undo.UndoAction;
import de.belnevex.base.util.undo.UndoActionContainer;
import de.belnevex.emps.pjp.gui.PJPGui;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.RemovableObject;
import de.belnevex.emps.server.base.undo.base.UndoActionDeleteObject;
import de.belnevex.emps.server.base.undo.base.UndoActionDeleteObjects;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/** Ein Knoten soll gelöscht werden
 */
public class DeleteAPAction extends AbstractPJPAction
implements TreeSelectionListener
{
    private final PJPGui gui;
    public DeleteAPAction(PJPGui gui)
    {
        super(gui,
                gui.getLauncher().getTranslator().translate("L\u00f6schen"),
                gui.getLauncher().getGraphic().getIconsForProject().getPackageGreen().getIconDelete());
        putValue(Action.SHORT_DESCRIPTION, getValue(Action.NAME));
        this.gui = gui;

        gui.addTreeSelectionListener(this);
        // valueChanged never reads its event, so passing null here is enough to compute the
        // initial state.
        valueChanged(null);
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        // A selected work package takes precedence over a selected assignment; if neither is
        // selected, remove receives null and does nothing.
        Object selectedArbeitspaket = gui.getSelectedArbeitspaket();
        if (selectedArbeitspaket == null) {
            selectedArbeitspaket = gui.getSelectedZuordnung();
        }
        remove((RemovableObject)selectedArbeitspaket);
    }

    public void remove(RemovableObject toRemove) {
        // Selects which confirmation text is shown further down.
        boolean zuordnung = false;
        // Erzeuge eventuell benötigte UndoAction
        UndoAction undoAction = null;
        List<PersistentAdmileoObject> objectList = new ArrayList<PersistentAdmileoObject>();
        if (toRemove instanceof IAbstractAPZuordnung) {
            zuordnung = true;
            // For a single assignment, the gui supplies the undo action.
            undoAction = (gui.getUndoActionForDeleteZuordnung((IAbstractAPZuordnung)toRemove));
            objectList.add((PersistentAdmileoObject) toRemove);
        }
        else if (toRemove instanceof Arbeitspaket) {
     	   Arbeitspaket ap = (Arbeitspaket)toRemove;
            // Grouping the undo steps lets one undo restore the package together with its
            // getPlanwerte objects, both getAllTerminverkettungen lists (true and false) and the
            // undo steps of each of its assignments.
            UndoActionContainer container = new UndoActionContainer();
            container.setName("Arbeitspaket l\u00f6schen");
            container.addUndoAction(new UndoActionDeleteObject(ap));
            container.addUndoAction(new UndoActionDeleteObjects(ap.getPlanwerte()));
            container.addUndoAction(new UndoActionDeleteObjects(ap.getAllTerminverkettungen(true)));
            container.addUndoAction(new UndoActionDeleteObjects(ap.getAllTerminverkettungen(false)));
            for (IAbstractAPZuordnung z : ap.getZuordnungen()) {
                container.addUndoAction(gui.getUndoActionForDeleteZuordnung(z));
            }
            undoAction = container;
            objectList.add(ap);
            objectList.addAll(ap.getZuordnungen());
        }

        // Only assignments and work packages get an undo action, so any other RemovableObject, and
        // null, falls through without being deleted.
        if (toRemove != null && undoAction != null) {
            // Without an undo stack deletion is always allowed; with one, checkIfModifiable must
            // agree.
            if (gui.getUndoStack() == null || gui.getUndoStack().checkIfModifiable()) {
                if (toRemove instanceof ProjektKnoten) {
                    ProjektKnoten projektKnoten = (ProjektKnoten)toRemove;
                    // An element with bookings is refused with an error dialog before the user is
                    // asked to confirm.
                    if (projektKnoten.hasBuchungen()) {
                        JOptionPane.showMessageDialog(gui, gui.getLauncher().getTranslator().translate("Das Element kann nicht gel\u00f6scht werden, da sich Buchungen auf ihm befinden"), gui.getLauncher().getTranslator().translate("Fehler"), JOptionPane.ERROR_MESSAGE);
                        return;
                    }
                }

                String message;
                if (zuordnung) {
                    message = gui.getLauncher().getTranslator().translate("Wollen Sie die Ressource\"%s\" wirklich l\u00f6schen?");
                } else {
                    message = gui.getLauncher().getTranslator().translate("Wollen Sie das Arbeitspaket \"%s\" wirklich l\u00f6schen?");
                }
                // The name of the object fills the %s placeholder, so the object must also be a
                // PersistentEMPSObject.
                message=String.format(message,((PersistentEMPSObject) toRemove).getName());

                if(JOptionPane.showConfirmDialog(gui,message, gui.getLauncher().getTranslator().translate("L\u00f6schen"),  JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
                    // The undo action built above is pushed only after the user confirms;
                    // answering No leaves both the stack and the data unchanged.
                    if (gui.getUndoStack() != null) {
                        gui.getUndoStack().addUndoAction(undoAction);
                    }
                    toRemove.removeFromSystem();
               }
            }
        }

    }

    @Override
    public void valueChanged(TreeSelectionEvent e)
    {
        List<String> ttt = new ArrayList<String>();
        // Each text added to ttt is a reason against deleting, and any entry disables the action.
        boolean enabled = true;

        // Ist kein Arbeitspaket ausgewählt?
        if (getGui().getSelectedArbeitspaket() == null && gui.getSelectedZuordnung() == null) {
            ttt.add(tr("Kein Arbeitspaket ausgew\u00e4hlt"));
        }
        // Ist das AP abgeschlossen?
        else if (getGui().getSelectedArbeitspaket() != null && getGui().getSelectedArbeitspaket().isAbgeschlossen()) {
            // This check is an else branch, so it runs only when something is selected.
            ttt.add(tr("Arbeitspaket ist erledigt"));
        }

        // The 'ruht' checks are independent of the branch above, so several reasons can add up;
        // for example, a closed package that is also resting yields two list items.
        if (getGui().getSelectedArbeitspaket() != null && getGui().getSelectedArbeitspaket().getStatus().isRuht()) {
            ttt.add(tr("Arbeitspaket ist im Status 'ruht'"));
        }

        if (getGui().getSelectedZuordnung() != null && getGui().getSelectedZuordnung().getStatus().isRuht()) {
            ttt.add(tr("Zuordnung ist im Status 'ruht'"));
        }


        if (ttt.size() > 0) {
            enabled = false;
            // The HTML tooltip shows the action name, a bold heading and one bullet per reason,
            // e.g. "Löschen", heading, "<li>Arbeitspaket ist erledigt</li>".
            StringBuilder text = new StringBuilder(String.format("<html>%s<br><br><b>%s</b><ul>", getValue(Action.NAME), tr("Das Element kann nicht gel\u00f6scht werden:")));
            for (String string : ttt) {
                text.append(String.format("<li>%s</li>", string));
            }
            text.append("</ul></html>");
            setToolTipText(text.toString());
        }
        else { // Default Tooltip
            // With no reasons the tooltip is just the action name.
            setToolTipText(getValue(Action.NAME) != null ? getValue(Action.NAME).toString() : null);
        }

        setEnabled(enabled);

        // The icon follows the enabled state, switching to the disabled delete icon whenever
        // deletion is blocked.
        if (isEnabled()) {
            putValue(Action.SMALL_ICON,gui.getLauncher().getGraphic().getIconsForProject().getPackageGreen().getIconDelete());
        }
        else {
            putValue(Action.SMALL_ICON,gui.getLauncher().getGraphic().getIconsForProject().getPackageGreen().getIconDeleteDisabled());
        }
    }
}
