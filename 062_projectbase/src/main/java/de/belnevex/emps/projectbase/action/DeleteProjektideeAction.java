/*
 * Deletes the selected project idea and is enabled only while an idea is selected and not
 * archived. actionPerformed shows the shared delete confirmation with the label "Projektidee" and
 * the idea's name. It calls removeFromSystem only when that dialog returns true.
 */
package de.belnevex.emps.projectbase.action;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;

public class DeleteProjektideeAction extends ProjektAbstractAction {

    public DeleteProjektideeAction(ModuleInterface modInterface, LauncherInterface launcher) {
        super(modInterface, launcher);
        putValue(Action.NAME, tr("Projektidee löschen") + '\u2026');
        setDefaultTooltip();
        putValue(Action.SMALL_ICON, launcher.getGraphic().getIconsForProject().getProjektIdee().getIconDelete());
		setEMPSModulAbbildId("$NewDelProjektidee");
    }

    @Override
	public void actionPerformed(ActionEvent e) {
		List<PersistentAdmileoObject> objects = new ArrayList<PersistentAdmileoObject>();
		objects.add(selectedProjektIdee);
		for (ProjektKnoten knoten : selectedProjektIdee.getAllSubProjektKnoten()) {
			objects.add((PersistentAdmileoObject) knoten);
		}
		if (UiUtils.showConfirmDeleteDialog(modInterface.getFrame(), tr("Projektidee"), selectedProjektIdee.getName(), launcher.getTranslator())) {
			selectedProjektIdee.removeFromSystem();
		}
	}

    @Override
	protected void doUpdate() {
        // An archived idea stays selectable but cannot be deleted through this action.
        setEnabled(selectedProjektIdee != null && !selectedProjektIdee.getIsarchiv());
    }
}
