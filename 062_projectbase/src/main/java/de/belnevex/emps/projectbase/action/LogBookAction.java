/*
 * Opens the Logbuch dialog for the selected project element. doUpdate enables the action only
 * while an element is selected, and actionPerformed checks this again.
 */
package de.belnevex.emps.projectbase.action;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.dialog.Logbuch;

import java.awt.Dialog;
import java.awt.event.ActionEvent;

public class LogBookAction extends ProjektAbstractAction {

	/**
	 * The class keeps its own copies of the constructor arguments for building the dialog.
	 */
	private final LauncherInterface launcher;
	private final ModuleInterface modInterface;

	public LogBookAction(ModuleInterface modInterface, LauncherInterface launcher) {
		super(modInterface, launcher);
		this.launcher = launcher;
		this.modInterface = modInterface;
		putValue(NAME, tr("Logbuch"));
		putValue(SHORT_DESCRIPTION, getValue(NAME));
		putValue(SMALL_ICON, (graphic.getIconsForNavigation().getLogbook()));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (selectedProjektelement != null) {
			Logbuch logbuch = new Logbuch(modInterface, launcher, modInterface.getFrame(), selectedProjektelement);
			// DOCUMENT_MODAL blocks the other windows of the same owner hierarchy, and setVisible
			// returns only after the modal dialog closes.
			logbuch.setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
			logbuch.setVisible(true);
		}
	}

	@Override
	protected void doUpdate() {
		setEnabled(selectedProjektelement != null);
	}

}
