/*
 * Exports the selected project element to MS Project through ProjektImportExport. It passes the
 * frame, the launcher and the launcher's properties for module "MPM". doUpdate enables the action
 * only while an element is selected.
 */
package de.belnevex.emps.projectbase.action;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.projectbase.pie.base.ProjektImportExport;

import java.awt.event.ActionEvent;

import javax.swing.Action;

public class MSProjectExportAction extends ProjektAbstractAction {

	public MSProjectExportAction(ModuleInterface modInterface, LauncherInterface launcher) {
		super(modInterface, launcher);
		putValue(Action.NAME, tr("Export nach MS Project..."));
		putValue(Action.SHORT_DESCRIPTION, getValue(Action.NAME));
		// TODO Icon
		putValue(Action.SMALL_ICON, null);

	}

	@Override
	protected void doUpdate() {
		setEnabled(selectedProjektelement != null);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		new ProjektImportExport().starteExport(
			modInterface.getFrame(),
			selectedProjektelement,
			launcher,
			launcher.getPropertiesForModule("MPM"));
	}

}
