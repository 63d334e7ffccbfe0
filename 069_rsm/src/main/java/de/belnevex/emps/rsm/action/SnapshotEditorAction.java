/*
 * Menu action, labelled with the translated "Snapshots" plus an ellipsis, that opens the snapshot
 * editor dialog for the RSM window.
 */
package de.belnevex.emps.rsm.action;

import de.belnevex.emps.rsm.gui.RSMGui;
import de.belnevex.emps.rsm.gui.compare.SnapshotEditorDialog;

import java.awt.Dialog;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class SnapshotEditorAction extends AbstractAction {
    private final RSMGui gui;

    public SnapshotEditorAction(final RSMGui gui) {
        super(gui.getLauncher().getTranslator().translate("Snapshots") + "...");
        this.gui = gui;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        SnapshotEditorDialog dlg = new SnapshotEditorDialog(gui, gui.getLauncher());
        // Document-modal blocks only windows of the same document, and setVisible returns once the
        // dialog closes.
        dlg.setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
        dlg.setVisible(true);
    }
}
