/*
 * Action that opens the time-line configuration dialog for the GUI's project element, handing it
 * the launcher, the PJP, the location's working day model, the time-line panel and the undo stack.
 */
package de.belnevex.emps.pjp.action;

import de.belnevex.emps.pjp.gui.PJPGui;
import de.belnevex.emps.pjp.gui.zeitlinien.ZeitlinienConfigDialog;

import java.awt.Dialog;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class ZeitlinienKonfiAction extends AbstractAction
{

    private final PJPGui gui;
    public ZeitlinienKonfiAction(final PJPGui gui)
    {
        super(gui.getLauncher().getTranslator().translate("Konfigurieren"));
        this.gui =gui;
    }

    public void actionPerformed(ActionEvent e)
    {

        ZeitlinienConfigDialog dlg = new ZeitlinienConfigDialog(gui.getLauncher(), gui.getPJP(), gui, true,
            gui.getProjektElement(), gui.getProjektLocation().getWorkingDayModel(), gui.getZeitlinienPanel());
        dlg.setUndoStack(gui.getUndoStack());
        dlg.setLocationRelativeTo(gui);
        // The modality is set before setVisible so it applies to this showing; document-modal
        // blocks input only to windows sharing the dialog's top-level owner.
        dlg.setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
        dlg.setVisible(true);
    }

}
