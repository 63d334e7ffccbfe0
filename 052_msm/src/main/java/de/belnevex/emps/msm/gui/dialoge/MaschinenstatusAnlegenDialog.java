/*
 * Shows a MaschinenstatusDialogPanel in an OK/Cancel dialog and binds it to a VMaschienenstatus
 * built on the dataserver's object store. The panel edits that object directly, and each attribute
 * change the object reports calls the protected updateOkButton hook. Callers read the edited
 * object through getMaschienenstatus after the dialog closes.
 */
package de.belnevex.emps.msm.gui.dialoge;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.msm.TranslatorTexteMsm;
import de.belnevex.emps.msm.gui.dialoge.maschineAnlegenWizardPanels.MaschinenstatusDialogPanel;
import de.belnevex.emps.server.dataModel.msm.msm.VMaschienenstatus;
import de.belnevex.emps.server.dataModel.msm.util.VirtualEMPSObjectListener;

import java.awt.Window;

public class MaschinenstatusAnlegenDialog extends AdmileoDialog {

	private static final long serialVersionUID = 1L;

	private VMaschienenstatus maschinenstatus;
	private MaschinenstatusDialogPanel maschinenstatusDialogPanel;
	/**
	 * Used by getMaschienenstatus to reach the dataserver's object store.
	 */
	private final LauncherInterface launcherInterface;

	public MaschinenstatusAnlegenDialog(Window parent, ModuleInterface moduleInterface,
			LauncherInterface launcherInterface) {
		super(parent, moduleInterface, launcherInterface);
		this.launcherInterface = launcherInterface;

		setTitle(TranslatorTexteMsm.XXX_ANLEGEN(true, TranslatorTexteMsm.MASCHINENSTATUS(true)));
		setIcon(getGraphic().getIconsForNavigation().getAdd());
		setSpaceArroundMainPanel(true);
		setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);

		getMainPanel().add(getMaschinenstatusDialogPanel());

		pack();
	}

	protected void updateOkButton() {

	}

	public VMaschienenstatus getMaschienenstatus() {
		// Created once on first use, so the panel and callers share the same instance and the
		// listener is attached only once.
		if (maschinenstatus == null) {
			maschinenstatus = new VMaschienenstatus(launcherInterface.getDataserver().getObjectStore());
			maschinenstatus.addVirtualEMPSObjectListener(new VirtualEMPSObjectListener() {
				@Override
				public void attributeChanged(final String key, final Object value) {
					// The qualified call ensures that the dialog's updateOkButton, including any
					// subclass override, is invoked from inside the anonymous listener.
					MaschinenstatusAnlegenDialog.this.updateOkButton();
				};
			});
		}
		return maschinenstatus;
	}

	private MaschinenstatusDialogPanel getMaschinenstatusDialogPanel() {
		if (maschinenstatusDialogPanel == null) {
			maschinenstatusDialogPanel = new MaschinenstatusDialogPanel(getParentWindow(), getModuleInterface(),
					getLauncherInterface());
			// Binds the panel to the shared object, creating that object here if no one has asked
			// for it yet.
			maschinenstatusDialogPanel.setObject(getMaschienenstatus());
		}
		return maschinenstatusDialogPanel;
	}

}
