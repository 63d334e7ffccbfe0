/*
 * Opens a dialog for creating a planning project in a tool-planning group. The action is enabled
 * only after setObject receives a Werkzeugplanungsgruppe, and that group is the one the new
 * project is created in. When the user confirms with OK, the dialog's name, description and
 * completion date are passed to the group's createPlanungsprojekt. Every command closes the
 * dialog.
 */
package de.belnevex.emps.wpm.actions;

import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.msm.TranslatorTexteMsm;
import de.belnevex.emps.server.dataModel.msm.wpm.Werkzeugplanungsgruppe;
import de.belnevex.emps.wpm.gui.dialoge.PlanungsprojektAnlegenDialog;

import java.awt.Window;
import java.awt.event.ActionEvent;

public class OpenPlanungsprojektAnlegenDialogAction extends DefaultMabAction {
	private static final long serialVersionUID = 1L;
	private Werkzeugplanungsgruppe werkzeugplanungsgruppe;

	public OpenPlanungsprojektAnlegenDialogAction(final Window parentWindow, final ModuleInterface moduleInterface, final LauncherInterface laucherInterface) {
		super(parentWindow, moduleInterface, laucherInterface);
		putValue(NAME, TranslatorTexteMsm.XXX_ANLEGEN(true, TranslatorTexteMsm.PLANUNGSPROJEKT(true)));
		putValue(SMALL_ICON, getGraphic().getIconsForWerkzeugbau().getPlanungsprojekt().getIconAdd());
		setEMPSModulAbbildId("M_WPM.D_WPM_Planungsprojekt.A_WPM_Planungsprojekt_anlegen", new ModulabbildArgs[0]);
	}

	@Override
	public void actionPerformed(final ActionEvent event) {
		final PlanungsprojektAnlegenDialog dialog = new PlanungsprojektAnlegenDialog(getParentWindow(), getModuleInterface(), getLauncherInterface());

		dialog.addDoActionListenerList(new DoActionListener() {
			@Override
			public void doActionAndDispose(final CommandActions commandActions) {
				if (CommandActions.OK.equals(commandActions)) {
					// The group is read when OK is pressed, not when the dialog opens, so a
					// setObject call in between changes the target.
					getWerkzeugplanungsgruppe().createPlanungsprojekt(
							dialog.getPlanungsprojektName(), dialog.getBeschreibung(), dialog.getFertigstellungsdatum());
				}
				// Disposal runs for every command, so cancelling closes the dialog just as OK
				// does.
				dialog.dispose();
			}
		});
		dialog.setVisible(true);
	}

	public Werkzeugplanungsgruppe getWerkzeugplanungsgruppe() {
		return werkzeugplanungsgruppe;
	}

	public void setObject(final Object object) {
		// Null or any other type disables the action, but the group held from an earlier call
		// stays in the field.
		if (!(object instanceof Werkzeugplanungsgruppe)) {
			setEnabled(false);
			return;
		}
		werkzeugplanungsgruppe = (Werkzeugplanungsgruppe) object;
		setEnabled(true);
	}
}
