/*
 * Swing action that opens the import dialog held by the IesController. The constructor sets a
 * translated name and tooltip and the import icon from the launcher's graphics, and each trigger
 * only makes the controller's import dialog visible.
 */
package de.belnevex.emps.sre.importExport.actions;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.sre.importExport.IesController;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class OpenImportDialogAction extends AbstractAction {

	private static final long serialVersionUID = 1007190733177204436L;
	private final LauncherInterface launcherInterface;
	private final IesController iesController;

	/**
	 * Both arguments are used right away: the constructor dereferences launcherInterface, so a
	 * null launcher fails during construction.
	 */
	public OpenImportDialogAction(IesController iesController, LauncherInterface launcherInterface) {
		this.iesController = iesController;
		this.launcherInterface = launcherInterface;
		Translator t = this.launcherInterface.getTranslator();
		putValue(NAME, t.translate("Import"));
		putValue(SHORT_DESCRIPTION, t.translate("Import von Systemrollen und Rechten"));
		putValue(SMALL_ICON, this.launcherInterface.getGraphic().getIconsForAnything().getImport());
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		iesController.getImportDialog().setVisible(true);
	}
}
