/*
 * Schedules a service appointment for the selected machine through a dialog. setObject stores the
 * machine and enables the action, and each click builds a new ServiceTerminAnlegenDialog. On OK,
 * its listener passes the dialog's designation, type, start and end to createServiceTermin on that
 * machine. For any command it then hides and disposes the dialog.
 */
package de.belnevex.emps.msm.actions;

import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.msm.TranslatorTexteMsm;
import de.belnevex.emps.msm.gui.dialoge.ServiceTerminAnlegenDialog;
import de.belnevex.emps.server.dataModel.msm.msm.VServiceTermin;
import de.belnevex.emps.server.dataModel.msm.msm.Werkzeugmaschine;

import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.Action;

public class OpenServiceTerminAnlegenDialogAction extends DefaultMabAction {

	private static final long serialVersionUID = 1L;

	/**
	 * Machine that receives the appointment; setObject never clears it, so after a null it keeps
	 * the previous machine while the action is disabled.
	 */
	private Werkzeugmaschine werkzeugmaschine;

	public OpenServiceTerminAnlegenDialogAction(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(parentWindow, moduleInterface, launcherInterface);

		// The label is built from a text translated once here, in the constructor, instead of from
		// a TranslatorTexteMsm constant.
		putValue(Action.NAME, TranslatorTexteMsm.XXX_ANLEGEN(true, translate("Service-Termin")));
		putValue(Action.SMALL_ICON, getGraphic().getIconsForWerkzeugbau().getService().getIconAdd());
		super.setEMPSModulAbbildId("M_MSM.D_MSM_Maschine.L_MSM_WartungUndStoerung.A_MSM_ServiceTermin_anlegen", new ModulabbildArgs[0]);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		final ServiceTerminAnlegenDialog dialog = new ServiceTerminAnlegenDialog(getParentWindow(), getModuleInterface(), getLauncherInterface());

		dialog.addDoActionListenerList(new DoActionListener() {

			@Override
			public void doActionAndDispose(CommandActions commandAction) {
				if (CommandActions.OK.equals(commandAction)) {

					VServiceTermin vServiceTermin = dialog.getServiceTermin();
					// Both the dialog's VServiceTermin and the stored machine must be present; if
					// either is null, OK closes the dialog without creating an appointment.
					if (vServiceTermin != null && getWerkzeugmaschine() != null) {
						getWerkzeugmaschine().createServiceTermin( //
								vServiceTermin.getBezeichnung(), //
								vServiceTermin.getServiceTerminTypEnum(), //
								vServiceTermin.getStart(), //
								vServiceTermin.getEnde()//
						);
					}

				}
				// Runs for every command, so cancelling closes the dialog without creating
				// anything.
				dialog.setVisible(false);
				dialog.dispose();
			}
		});
		dialog.setVisible(true);
	}

	private Werkzeugmaschine getWerkzeugmaschine() {
		return werkzeugmaschine;
	}

	/**
	 * null disables the action but leaves the previously stored machine in place.
	 */
	public void setObject(Werkzeugmaschine object) {
		if (object instanceof Werkzeugmaschine) {
			this.werkzeugmaschine = object;
			setEnabled(true);
		} else {
			setEnabled(false);
		}
	}
}
