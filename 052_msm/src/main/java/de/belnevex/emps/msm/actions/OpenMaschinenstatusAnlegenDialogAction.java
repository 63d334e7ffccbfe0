/*
 * Adds a new status to the selected machine through a dialog. setObject keeps the machine and
 * enables the action, and each click opens a fresh dialog. On OK, the listener copies validity
 * period, cost centre, hourly rate, shift plan, planning method and comment from the dialog's
 * VMaschienenstatus into createMaschinenstatus on the stored machine. Every command ends by hiding
 * and disposing the dialog.
 */
package de.belnevex.emps.msm.actions;

import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.msm.TranslatorTexteMsm;
import de.belnevex.emps.msm.gui.dialoge.MaschinenstatusAnlegenDialog;
import de.belnevex.emps.server.dataModel.msm.msm.Maschinenstatus;
import de.belnevex.emps.server.dataModel.msm.msm.VMaschienenstatus;
import de.belnevex.emps.server.dataModel.msm.msm.Werkzeugmaschine;

import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.Action;

public class OpenMaschinenstatusAnlegenDialogAction extends DefaultMabAction {

	private static final long serialVersionUID = 1L;

	/**
	 * Machine that receives the new status; setObject never clears it, so after a null it still
	 * holds the previous machine while the action is disabled.
	 */
	private Werkzeugmaschine werkzeugmaschine;

	public OpenMaschinenstatusAnlegenDialogAction(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(parentWindow, moduleInterface, launcherInterface);

		putValue(Action.NAME, TranslatorTexteMsm.XXX_ANLEGEN(true, TranslatorTexteMsm.MASCHINENSTATUS(true)));
		putValue(Action.SMALL_ICON, getGraphic().getIconsForAnything().getZahnrad().getIconAdd());
		super.setEMPSModulAbbildId("M_MSM.D_MSM_Maschine.L_MSM_Maschinenstatus.A_MSM_Maschinenstatus_anlegen", new ModulabbildArgs[0]);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// A new dialog is built on each click, so no input from an earlier run is carried over.
		final MaschinenstatusAnlegenDialog dialog = new MaschinenstatusAnlegenDialog(getParentWindow(), getModuleInterface(), getLauncherInterface());

		dialog.addDoActionListenerList(new DoActionListener() {

			@Override
			public void doActionAndDispose(CommandActions commandAction) {
				if (CommandActions.OK.equals(commandAction)) {

					Maschinenstatus createdMaschinenstatus = null;
					// Without a stored machine, OK creates nothing and still closes the dialog
					// below.
					if (getWerkzeugmaschine() != null) {
						VMaschienenstatus maschienenstatus = dialog.getMaschienenstatus();
						// The seventh argument, which the machine wizard fills from getLocation,
						// is passed as null here, together with the two arguments after it.
						createdMaschinenstatus = getWerkzeugmaschine().createMaschinenstatus( //
								maschienenstatus.getGueltigkeitBeginn(), //
								maschienenstatus.getGueltigkeitEnde(), //
								maschienenstatus.getKostenstelle(), //
								maschienenstatus.getStundensatz(), //
								maschienenstatus.getSchichtplan(), //
								maschienenstatus.getPlanungsmethode(), //
								null, //
								null, //
								null, //
								maschienenstatus.getKommentar()//
						);

					}

				}
				// Reached for every command, so cancelling closes the dialog without creating a
				// status.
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
	 * The parameter is already typed Werkzeugmaschine, so the test only separates null: null
	 * disables the action and keeps the previous machine.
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
