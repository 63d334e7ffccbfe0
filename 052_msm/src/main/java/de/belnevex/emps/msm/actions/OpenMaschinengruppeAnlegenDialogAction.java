/*
 * Opens a dialog to create a child machine group under the selected Maschinengruppe. setObject
 * stores the group and enables the action. actionPerformed ignores the click while no group is
 * held; otherwise it shows a new dialog whose listener creates the sub-group on OK and disposes
 * the dialog for every command.
 */
package de.belnevex.emps.msm.actions;

import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.msm.TranslatorTexteMsm;
import de.belnevex.emps.msm.gui.dialoge.MaschinengruppeAnlegenDialog;
import de.belnevex.emps.server.dataModel.msm.msm.Maschinengruppe;

import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.Action;

public class OpenMaschinengruppeAnlegenDialogAction extends DefaultMabAction {

	/**
	 * Parent for new groups; setObject disables the action for other objects but leaves this value
	 * unchanged.
	 */
	private Maschinengruppe maschinengruppe;

	public OpenMaschinengruppeAnlegenDialogAction(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(parentWindow, moduleInterface, launcherInterface);

		putValue(Action.NAME, TranslatorTexteMsm.XXX_ANLEGEN(true, TranslatorTexteMsm.MASCHINENGRUPPE(true)));
		putValue(Action.SMALL_ICON, getGraphic().getIconsForWerkzeugbau().getMaschinengruppe().getIconAdd());
		super.setEMPSModulAbbildId("M_MSM.D_MSM_Maschinengruppe.A_MSM_Maschinengruppe_anlegen", new ModulabbildArgs[0]);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// With no stored group there is no parent to create under, so the click does nothing.
		if (getMaschinengruppe() != null) {
			final MaschinengruppeAnlegenDialog dialog = new MaschinengruppeAnlegenDialog(getParentWindow(), getModuleInterface(), getLauncherInterface());

			dialog.addDoActionListenerList(new DoActionListener() {

				@Override
				public void doActionAndDispose(CommandActions commandAction) {
					if (CommandActions.OK.equals(commandAction)) {
						// The parent is read through the getter when OK arrives rather than
						// captured when the dialog opened.
						getMaschinengruppe().createMaschinengruppe(dialog.getMaschinengruppenName(), dialog.getBeschreibung());
					}
					// Runs for every command, so cancelling closes the dialog without creating a
					// group.
					dialog.dispose();
				}
			});
			dialog.setVisible(true);
		}
	}

	public Maschinengruppe getMaschinengruppe() {
		return maschinengruppe;
	}

	public void setObject(Object object) {
		if (object instanceof Maschinengruppe) {
			this.maschinengruppe = (Maschinengruppe) object;
			setEnabled(true);
		} else {
			setEnabled(false);
		}
	}
}
