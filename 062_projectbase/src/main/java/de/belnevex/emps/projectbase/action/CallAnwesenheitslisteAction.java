/*
 * Opens an attendance list dialog for the selected project element.
 */
package de.belnevex.emps.projectbase.action;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.anwesenheitsliste.AnwesenheitslisteDialog;

import java.awt.event.ActionEvent;

public class CallAnwesenheitslisteAction extends ProjektAbstractAction {

    public CallAnwesenheitslisteAction(ModuleInterface modInterface,LauncherInterface launcher) {
        super(modInterface, launcher);

        putValue(NAME, tr("Anwesenheitsliste"));
        putValue(SHORT_DESCRIPTION, getValue(NAME));
        putValue(SMALL_ICON, null);
    }

    @Override
    protected void doUpdate() {
        // Enablement checks projektelement, while actionPerformed passes selectedProjektelement as
        // both dialog arguments.
        setEnabled(projektelement != null);
    }

    public void actionPerformed(ActionEvent e) {
    	AnwesenheitslisteDialog kap = new AnwesenheitslisteDialog(modInterface, launcher, selectedProjektelement, selectedProjektelement);
    	// A new dialog is built on each click and shown at once.
    	kap.setVisible(true);
    }
}
