/*
 * Hosts a StatusabgleichPanel in a frame-based dialog and acts as a thin front for it.
 * setAnzupassendesBaumelement stores the element and passes it to the panel. OK is relabelled
 * "übernehmen", and statusUeberenehmen delegates the copy to the panel. dispose first detaches the
 * panel's object listeners.
 */
package de.belnevex.emps.base.ui.paam.statusabgleich;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialogFrame;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Window;

public class StatusabgleichDialog extends AdmileoDialogFrame {

	private static final long serialVersionUID = 1L;

	private final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface;
	private StatusabgleichPanel panel;
	private PaamBaumelement anzupassendesBaumelement;

	public StatusabgleichDialog(Window window, ModuleInterface moduleInterface, LauncherInterface launcherInterface,
			DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface) {
		super(window, moduleInterface, launcherInterface);

		this.defaultPaamBaumelementInfoInterface = defaultPaamBaumelementInfoInterface;
		super.setSize(new Dimension(900, 750));

		super.setTitle(TranslatorTextePaam.STATUSABGLEICH(true));
		super.setIcon(super.getGraphic().getIconsForPaam().getStatusabgleich().getIconCopy());

		super.getMainPanel().setLayout(new BorderLayout());
		super.getMainPanel().add(getStatusabgleichPanel(), BorderLayout.CENTER);
		
		super.setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
		super.setNameByCommand(CommandActions.OK, TranslatorTextePaam.UEBERNEHMEN(true));
		
		super.removeDefaultButton();
	}
	
	/**
	 * Listeners are removed before the dialog is torn down, so the panel stops receiving object
	 * events once the dialog is gone.
	 */
	@Override
	public void dispose() {
		removeAllEMPSObjectListener();
		super.dispose();
	}

	/**
	 * The panel is created lazily, but the constructor already calls this method, so it always
	 * exists after construction.
	 */
	private StatusabgleichPanel getStatusabgleichPanel() {
		if (panel == null) {
			panel = new StatusabgleichPanel(this, super.getModuleInterface(), super.getLauncherInterface(), defaultPaamBaumelementInfoInterface);
		}
		return panel;
	}

	public PaamBaumelement getAnzupassendesBaumelement() {
		return anzupassendesBaumelement;
	}

	/**
	 * The same element is passed as both arguments of setObjects. Passing null, as the opening
	 * action does on close, clears the panel.
	 */
	public void setAnzupassendesBaumelement(PaamBaumelement anzupassendesBaumelement) {
		this.anzupassendesBaumelement = anzupassendesBaumelement;
		getStatusabgleichPanel().setObjects(getAnzupassendesBaumelement(), getAnzupassendesBaumelement());
	}
	
	public void removeAllEMPSObjectListener() {
		getStatusabgleichPanel().removeAllEMPSObjectListener();
	}

	public void statusUeberenehmen() {
		getStatusabgleichPanel().statusUeberenehmen();
	}
}
