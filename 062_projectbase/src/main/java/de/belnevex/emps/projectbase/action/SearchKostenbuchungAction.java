/*
 * Menu action that opens the booking search dialog for the current module's frame; doUpdate
 * enables it every time, whatever the selection.
 */
package de.belnevex.emps.projectbase.action;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.projectbase.kosten.dialoge.SearchKostenbuchungDialog;

import java.awt.event.ActionEvent;

public class SearchKostenbuchungAction extends ProjektAbstractAction {

	public SearchKostenbuchungAction(ModuleInterface modInterface, LauncherInterface launcher) {
		super(modInterface, launcher);
		putValue(NAME, tr("Suche Buchung..."));
		putValue(SHORT_DESCRIPTION, getValue(NAME));
		putValue(SMALL_ICON, graphic.getIconsForProject().getBuchungOffen());
	}

	@Override
	protected void doUpdate() {
		setEnabled(true);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Each invocation builds a new dialog instance.
		new SearchKostenbuchungDialog(modInterface, launcher, modInterface.getFrame());
	}
}
