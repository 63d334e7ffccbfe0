/*
 * Swing action with a delete icon and a translated tooltip; when fired, it asks its RechtePanel to
 * delete rights and holds no state besides that panel reference.
 */
package de.belnevex.emps.epe.gui.komponenten.rechtePanelComponents;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.epe.gui.komponenten.RechtePanel;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class RechtEntfernenAction extends AbstractAction {

	private static final long serialVersionUID = 1L;

	private final RechtePanel rechtePanel;

	public RechtEntfernenAction(LauncherInterface launcherInterface, RechtePanel rechtePanel) {
		this.rechtePanel = rechtePanel;

		putValue(AbstractAction.SMALL_ICON, launcherInterface.getGraphic().getIconsForPerson().getPersonRol().getIconDelete());
		putValue(AbstractAction.SHORT_DESCRIPTION, launcherInterface.getTranslator().translate("Rolle/Person entfernen"));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Which entries are removed is decided by RechtePanel.deleteRecht; the event is ignored.
		rechtePanel.deleteRecht();
	}


}
