/*
 * Swing action that opens a dialog for editing the documents of a PAAM object. A caller first
 * hands it a PaamBaumelement or PaamAufgabe through a setter. Each trigger then builds a new
 * OpenDokumentenPanelDialog, passes it the stored object, shows it and disposes it afterwards.
 */
package de.belnevex.emps.base.ui.paam.tabellarischeDarstellung;

import de.belnevex.emps.base.dms.ui.RegisterkarteDokumente;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabe;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;

import java.awt.Window;
import java.awt.event.ActionEvent;

public class OpenDokumentenPanelDialogAction extends DefaultMabAction {

    private static final long serialVersionUID = 1L;

    /**
     * Object the dialog is given; null until one of the setters runs, and actionPerformed passes
     * it on unchecked.
     */
    private PersistentAdmileoObject object;

    public OpenDokumentenPanelDialogAction(Window window, ModuleInterface moduleInterface,
            LauncherInterface launcherInterface) {
        super(window, moduleInterface, launcherInterface);
        putValue(SMALL_ICON, RegisterkarteDokumente.getRegisterkartenIcon(getGraphic()).getIconEdit());
        putValue(NAME, TranslatorTextePaam.XXX_BEARBEITEN(true, TranslatorTextePaam.DOKUMENTE(true)));
        putValue(SHORT_DESCRIPTION, TranslatorTextePaam.XXX_BEARBEITEN(true, TranslatorTextePaam.DOKUMENTE(true)));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        OpenDokumentenPanelDialog dialog = new OpenDokumentenPanelDialog(getParentWindow(), getLauncherInterface(),
                getModuleInterface());
        dialog.setObject(getObject());
        dialog.setVisible(true);
        if (dialog.isOkButtonPressed()) {
            dialog.dispose();
        } else {
            dialog.dispose();
        }
    }

    /**
     * Stores the tree element itself when it is flagged as an Anlagen element, otherwise the PAAM
     * element behind it. A null argument throws at the flag check.
     */
    public void setPaamBaumelement(PaamBaumelement paamBaumelement) {
        if (paamBaumelement.getIsAnlagenPaamBaumelement()) {
            object = paamBaumelement;

        } else {
            object = paamBaumelement.getPaamElement();
        }
    }

    /**
     * Replaces any tree element set earlier; the last setter called decides what the dialog shows.
     */
    public void setPaamAufgabe(PaamAufgabe paamAufgabe) {
        object = paamAufgabe;
    }

    public PersistentAdmileoObject getObject() {
        return object;
    }

}
