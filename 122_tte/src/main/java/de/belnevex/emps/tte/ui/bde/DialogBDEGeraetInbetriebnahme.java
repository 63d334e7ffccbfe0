/*
 * Builds and shows a dialog for setting up a device that is connected serially through its
 * charger, with an OK and a Cancel button. The constructor creates the dialog on the launcher's
 * frame and sets its title, bounds, icon and button panel. It then registers the action listener
 * and makes the dialog visible as its last step. OK hands chosenPort to transferWlanKonfigDatei
 * and then closes the dialog, while Cancel only closes it.
 */
package de.belnevex.emps.tte.ui.bde;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.server.dataModel.bde.BdeKonnektor;

public class DialogBDEGeraetInbetriebnahme{

	private static final Integer BREITE = 500;
	private static final Integer HOEHE = 500;

	private static final double F = -1.0;
    private static final double P = -2.0;

	private AdmileoDialog dialog;
	private final LauncherInterface launcher;
	private final ModuleInterface moduleInterface;
	private final JMABPanel mainPanel;
	private final Translator dict;

	private String chosenPort;
	private final BdeKonnektor thisKonnektor;

	public DialogBDEGeraetInbetriebnahme(final LauncherInterface launcher, final ModuleInterface moduleInterface, final BdeKonnektor obj) {
		this.launcher = launcher;
		this.moduleInterface = moduleInterface;
		dialog = new AdmileoDialog(launcher.getFrame(), moduleInterface, launcher);
		this.dict = launcher.getTranslator();
		this.mainPanel = dialog.getMainPanel();
		this.thisKonnektor = obj;

		dialog.setTitle(dict.translate("Neues Gerät hinzufügen"), dict.translate("Gerät ist über das Ladegerät seriell angeschlossen. Initialisierung des Gerätes."));
		dialog.setBounds(500, 500, BREITE, HOEHE);
		dialog.setIcon(launcher.getGraphic().getIconsForNavigation().getEdit());
		dialog.setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
		dialog.setSpaceArroundMainPanel(true);

		// OK and Cancel both end in exitDialog. The only difference is that OK first runs the
		// transfer with whatever chosenPort holds at that moment.
		dialog.addDoActionListenerList(commandAction -> {
			if (CommandActions.ABBRECHEN.equals(commandAction)){
				exitDialog();
			}else if(CommandActions.OK.equals(commandAction)) {
				transferWlanKonfigDatei(chosenPort);
				exitDialog();
			}
		});

		getMainPanel();

		// Visibility comes last, so the title, size, panel type and listener are all in place
		// before the user can press a button.
		dialog.setVisible(true);
	}

	protected void transferWlanKonfigDatei(String port) {
	}

	public JMABPanel getMainPanel() {
		return mainPanel;
	}

	/**
	 * Hiding comes before the reference is cleared because the call goes through the field. A
	 * second call after dialog is null would dereference null, so this runs at most once per
	 * instance.
	 */
	protected void exitDialog() {
		dialog.setVisible(false);
        dialog = null;
	}

}
