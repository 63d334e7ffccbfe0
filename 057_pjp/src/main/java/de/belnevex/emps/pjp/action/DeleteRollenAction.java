/*
 * Deletes the role assignments selected in the gui's role list after the user confirms, and
 * gathers one undo step per assignment into a single container. The constructor registers the
 * action as a role selection listener and calls valueChanged(null) once, so it starts with the
 * correct enabled state.
 */
package de.belnevex.emps.pjp.action;

import de.belnevex.base.util.undo.UndoActionContainer;
import de.belnevex.emps.pjp.gui.PJPGui;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.undo.base.UndoActionDeleteObject;
import de.belnevex.emps.server.dataModel.interfaces.Rollenzuweisung;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class DeleteRollenAction extends AbstractAction implements ListSelectionListener {

    
    private final PJPGui gui;

    public DeleteRollenAction(PJPGui gui) {
        super(gui.getLauncher().getTranslator().translate("Rollen l\u00f6schen"));

        this.gui = gui;

        gui.addRollenSelectionListener(this);
        valueChanged(null);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        List<Rollenzuweisung> toDelete = gui.getSelectedRollen();
        // Löschen bestätigen
        if (JOptionPane.showConfirmDialog(gui,
                gui.getLauncher().getTranslator().translate("M\u00f6chten Sie die ausgew\u00e4hlen Rollenzuweisungen wirklich l\u00f6schen?"),
                "L\u00f6schen",
                JOptionPane.YES_NO_OPTION)  == JOptionPane.YES_OPTION) {

            // Confirmation is asked before this check, so when the undo stack refuses
            // modification, a confirmed deletion quietly changes nothing.
            if (gui.getUndoStack() == null || gui.getUndoStack().checkIfModifiable()) {
                UndoActionContainer undo = new UndoActionContainer();
                undo.setName("Rollen l\u00f6schen");
                for (Rollenzuweisung person : toDelete) {
                    // Each assignment's undo step is added before that assignment is removed.
                    undo.addUndoAction(new UndoActionDeleteObject((PersistentEMPSObject) person));
                    person.removeFromSystem();
                }
                // Without an undo stack the deletions still happen, but no undo is recorded.
                if (gui.getUndoStack() != null) {
                    gui.getUndoStack().addUndoAction(undo);
                }
            }
        }
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {
        // Enabled only with at least one selected role and a selected project element that is not
        // closed.
        boolean enabled = gui.getSelectedRollen().size() > 0 && gui.getSelectedProjektElement() != null && !gui.getSelectedProjektElement().isAbgeschlossen();

        for (Rollenzuweisung rzw : gui.getSelectedRollen()) {
            // The &= means a single meta object in the selection disables the whole action.
            enabled &= !rzw.isMetaObject();
        }
        setEnabled(enabled);
    }
}
