/*
 * Action that opens the Sortierung dialog for the selected node selectedOK, so that its children
 * can be reordered.
 */
package de.belnevex.emps.projectbase.action;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.dialog.Sortierung;

import java.awt.event.ActionEvent;

public class SortierenOkAction extends ProjektAbstractAction {

	public SortierenOkAction (ModuleInterface modInterface, LauncherInterface launcher) {
		super(modInterface, launcher);

		putValue(NAME, tr("Ordnungsknoten Sortieren.."));
		putValue(SHORT_DESCRIPTION, getValue(NAME));
		putValue(SMALL_ICON, graphic.getIconsForNavigation().getSortAZ());
	}

	@Override
	protected void doUpdate() {
		// A missing selection or a node with fewer than two children disables the action; for
		// example, one child leaves nothing to sort, while two or more enable it.
		setEnabled(this.selectedOK != null && this.selectedOK.getChildren().size() >= 2);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		new Sortierung(modInterface, launcher, selectedOK).setVisible(true);
	}

}
