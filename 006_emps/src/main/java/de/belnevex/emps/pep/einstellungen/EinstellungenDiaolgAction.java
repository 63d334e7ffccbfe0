/*
 * Action that opens the PEP settings dialog. Its constructor sets the module mapping id, the
 * translated description and the settings icon.
 */
package de.belnevex.emps.pep.einstellungen;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.pep.Pep;

import java.awt.Window;
import java.awt.event.ActionEvent;

public class EinstellungenDiaolgAction extends DefaultMabAction {

	private static final long serialVersionUID = 1L;
	private final Pep pep;


	public EinstellungenDiaolgAction(Window parent, Pep pep, LauncherInterface launcherInterface) {
		super(parent, pep, launcherInterface);
		this.pep = pep;

		setEMPSModulAbbildId("M_PEP.L_PEP_Einstellungen.A_PEP_Einstellungen_oeffnen");
		putValueShortDescription(translate("Einstellungen öffnen"), translate("Öffnet einen Dialog, mit dem verschiedene Einstellungen eingerichtet werden können."), null);
		putValue(SMALL_ICON, getGraphic().getIconsForNavigation().getSettings());
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// A new dialog is built on each invocation and loaded through setObject(null) before it is
		// shown, so each opening reads the stored settings again.
		EinstellungenDialog einstellungenDialog = new EinstellungenDialog(getParentWindow(), pep, getLauncherInterface());
		einstellungenDialog.setObject(null);
		einstellungenDialog.setVisible(true);
	}


	
}
