/*
 * Swing action with an add icon and a translated tooltip; when fired, it opens a
 * DialogRollePersonHinzufuegen filled with the panel's role lists. The dialog receives the
 * RechtePanel, and the action holds no state of its own beyond the references it was built with.
 */
package de.belnevex.emps.epe.gui.komponenten.rechtePanelComponents;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.epe.gui.dialoge.DialogRollePersonHinzufuegen;
import de.belnevex.emps.epe.gui.komponenten.RechtePanel;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class RechtHinzufuegenAction extends AbstractAction {

	private static final long serialVersionUID = 1L;

	private final RechtePanel rechtePanel;
	private final LauncherInterface launcherInterface;
	private final ModuleInterface moduleInterface;

	public RechtHinzufuegenAction(ModuleInterface moduleInterface, LauncherInterface launcherInterface, RechtePanel rechtePanel) {
		this.moduleInterface = moduleInterface;
		this.launcherInterface = launcherInterface;
		this.rechtePanel = rechtePanel;

		putValue(AbstractAction.SMALL_ICON, this.launcherInterface.getGraphic().getIconsForPerson().getPersonRol().getIconAdd());
		putValue(AbstractAction.SHORT_DESCRIPTION, this.launcherInterface.getTranslator().translate("Rolle/Person hinzuf\u00fcgen"));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		final DialogRollePersonHinzufuegen dialogRollePersonHinzufuegen =
				new DialogRollePersonHinzufuegen(moduleInterface, launcherInterface, rechtePanel);
		// The role lists are fetched from the panel on every click rather than cached, so each
		// dialog shows what the panel returns at that moment.
		dialogRollePersonHinzufuegen.setFirmenrollen(rechtePanel.getFirmenrollen());
		dialogRollePersonHinzufuegen.setSystemrollen(rechtePanel.getSystemrollen());
		// If the dialog is modal, setVisible blocks until it closes, so dispose releases the
		// window only after the user has finished.
		dialogRollePersonHinzufuegen.setVisible(true);
		dialogRollePersonHinzufuegen.dispose();
	}
}
