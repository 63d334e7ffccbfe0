/*
 * Toolbar action with a delete icon and a translated tooltip; when fired, it asks the owning
 * FreigabeTab to remove the persons in the selected table rows from the release list.
 */
package de.belnevex.emps.mdm.person.config.freigabe;

import de.belnevex.emps.base.launcher.LauncherInterface;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class DeletePersonAction extends AbstractAction {

	private static final long serialVersionUID = 2813344881018270963L;
	private final FreigabeTab freigabeTab;
	private final LauncherInterface launcherInterface;

	public DeletePersonAction(FreigabeTab freigabeTab, LauncherInterface launcherInterface) {
		this.freigabeTab = freigabeTab;
		this.launcherInterface = launcherInterface;
		this.putValue(SMALL_ICON, this.launcherInterface.getGraphic().getIconsForNavigation().getDelete());
		this.putValue(SHORT_DESCRIPTION, this.launcherInterface.getTranslator().translate("Entfernt den markierten Tabelleneintrag"));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Nothing happens without a selection, because deleteRow checks the selection itself.
		freigabeTab.deleteRow();
	}
}
