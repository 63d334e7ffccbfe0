/*
 * Opens a dialog for creating a new tool-planning group. The action is enabled only while
 * setObject has been given a Werkzeugplanungsgruppe, and createWerkzeugplanungsgruppe is called on
 * that group. When the user confirms with OK, the dialog's name and description are passed to that
 * call. Every command closes the dialog.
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
import de.belnevex.emps.wpm.gui.dialoge.WerkzeugplanungsgruppeAnlegenDialog;

import java.awt.Window;
import java.awt.event.ActionEvent;

public class OpenWerkzeugplanungsgruppeAnlegenDialogAction extends DefaultMabAction {

	private static final long serialVersionUID = 1L;

	private Werkzeugplanungsgruppe werkzeugplanungsgruppe;

	public OpenWerkzeugplanungsgruppeAnlegenDialogAction(final Window parentWindow, final ModuleInterface moduleInterface,
			final LauncherInterface laucherInterface) {
		super(parentWindow, moduleInterface, laucherInterface);
		putValue(NAME, TranslatorTexteMsm.XXX_ANLEGEN(true, TranslatorTexteMsm.WERKZEUGPLANUNGSGRUPPE(true)));
		putValue(SMALL_ICON, getGraphic().getIconsForWerkzeugbau().getWerkzeugplanungsgruppe().getIconAdd());
		setEMPSModulAbbildId("M_WPM.D_WPM_Werkzeugplanungsgruppe.A_WPM_Werkzeugplanungsgruppe_anlegen", new ModulabbildArgs[0]);
	}

	@Override
	public void actionPerformed(final ActionEvent event) {
		final WerkzeugplanungsgruppeAnlegenDialog dialog = new WerkzeugplanungsgruppeAnlegenDialog(getParentWindow(),
				getModuleInterface(), getLauncherInterface());
		dialog.addDoActionListenerList(new DoActionListener() {
			public void doActionAndDispose(final CommandActions commandAction) {
				if (CommandActions.OK.equals(commandAction)) {
					// The group is looked up when OK is pressed, so whatever object setObject
					// received last before that moment is used.
					getWerkzeugplanungsgruppe().createWerkzeugplanungsgruppe(dialog.getWerkzeugplanungsgruppeName(), dialog.getBeschreibung());
				}
				// Disposal runs for every command, so Cancel closes the dialog as well as OK.
				dialog.dispose();
			};
		});
		dialog.setVisible(true);
	}

	public Werkzeugplanungsgruppe getWerkzeugplanungsgruppe() {
		return werkzeugplanungsgruppe;
	}

	public void setObject(final Object object) {
		// Null or any other type disables the action; the field keeps the group it held before.
		if (!(object instanceof Werkzeugplanungsgruppe)) {
			setEnabled(false);
			return;
		}
		this.werkzeugplanungsgruppe = (Werkzeugplanungsgruppe) object;
		setEnabled(true);
	}

}
