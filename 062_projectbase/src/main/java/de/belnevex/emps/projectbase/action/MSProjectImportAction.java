/*
 * Imports MS Project data into the selected project element through ProjektImportExport, using the
 * module "MPM" properties. doUpdate allows the import only on an element whose child list exists
 * and is empty.
 */
package de.belnevex.emps.projectbase.action;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.projectbase.pie.base.ProjektImportExport;

import java.awt.event.ActionEvent;

import javax.swing.Action;

public class MSProjectImportAction extends ProjektAbstractAction {


	public MSProjectImportAction(ModuleInterface modInterface, LauncherInterface launcher) {
		super(modInterface, launcher);
		putValue(Action.NAME, tr("Import aus MS Project..."));
		putValue(Action.SHORT_DESCRIPTION, getValue(Action.NAME));
		// TODO Icon
		putValue(Action.SMALL_ICON, null);

	}

	@Override
	protected void doUpdate() {
		// The tooltip is reset first so that a disabled reason from an earlier selection does not
		// remain once the action is enabled.
		putValue(Action.SHORT_DESCRIPTION, getValue(Action.NAME));

		if (selectedProjektelement != null) {
			// A null child list is treated like a non-empty one: the action is disabled and shows
			// the message about empty projects.
			if (selectedProjektelement.getChildKnoten() != null && selectedProjektelement.getChildKnoten().size() == 0) {
				setEnabled(true);
			}
			else {
				setEnabled(false);
				putValue(Action.SHORT_DESCRIPTION, tr("Daten aus MS Project können nur in leere Projekte (d. h. ohne Unterelemente) importiert werden."));
			}
		}
		else {
			setEnabled(false);
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		new ProjektImportExport().starteImport(
			modInterface.getFrame(),
			modInterface,
			selectedProjektelement,
			launcher.getDataserver(),
			launcher,
			launcher.getPropertiesForModule("MPM"));
	}

}
