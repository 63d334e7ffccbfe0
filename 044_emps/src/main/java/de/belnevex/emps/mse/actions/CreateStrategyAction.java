/*
 * Validates the name typed into the controller's new-strategy dialog and creates the strategy only
 * if the name is valid. It reads all existing strategies from the data server, rejects a null or
 * empty name, and rejects a name that matches an existing one ignoring case. On a rejection it
 * shows an information message, reselects the dialog's text field and returns, leaving the dialog
 * open. Otherwise it calls MseController.createStrategy() and then hides the dialog.
 */
package de.belnevex.emps.mse.actions;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.mse.MseController;
import de.belnevex.emps.mse.utils.TranslatorTexteMse;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.meldungen.strategie.MeldeStrategie;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

public class CreateStrategyAction extends AbstractAction {
	private static final long serialVersionUID = -6133162054017245625L;

	private final LauncherInterface launcherInterface;
	private final MseController mseController;

	public CreateStrategyAction(MseController mseController, LauncherInterface launcherInterface) {
		this.mseController = mseController;
		this.launcherInterface = launcherInterface;
		this.putValue(AbstractAction.NAME, TranslatorTexteMse.OK(true));
		this.putValue(AbstractAction.SHORT_DESCRIPTION, TranslatorTexteMse.LEGT_EINE_NEUE_STRATEGIE_AN(true));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		DataServer server = this.launcherInterface.getDataserver();
		List<MeldeStrategie> meldeStrategieList = server.getMeldungsmanagement().getAllMeldeStrategien();

		String nameOfStrategy = this.mseController.getDialogNeueStrategie().getStrategieName();
		// A name of only spaces is neither null nor equal to "", so it passes this check.
		if (nameOfStrategy == null || nameOfStrategy.equalsIgnoreCase("")) {
			JOptionPane.showMessageDialog(this.mseController.getFrame(), TranslatorTexteMse.SIE_MUESSEN_EINEN_NAMEN_EINGEBEN(true),
					TranslatorTexteMse.NACHRICHT(true), JOptionPane.INFORMATION_MESSAGE);

			this.mseController.getDialogNeueStrategie().selectTextField();
			return;
		}

		// The comparison ignores case: with an existing strategy "Nacht", the entry "NACHT" is
		// rejected and the message lists the typed name between the two translated lines.
		for (MeldeStrategie ms : meldeStrategieList) {
			if (ms.getName().equalsIgnoreCase(nameOfStrategy)) {
				JOptionPane.showMessageDialog(this.mseController.getFrame(),
						new StringBuilder()
								.append(TranslatorTexteMse.EINE_STRATEGIE_MIT_DEM_FOLGENDEN_NAMEN_EXISTIERT_BEREITS(true))
								.append("\n")
								.append(nameOfStrategy)
								.append("\n")
								.append(TranslatorTexteMse.GEBEN_SIE_BITTE_EINEN_ANDEREN_NAMEN_EIN(true))
								.toString(), TranslatorTexteMse.NACHRICHT(true), JOptionPane.INFORMATION_MESSAGE);

				this.mseController.getDialogNeueStrategie().selectTextField();
				return;
			}
		}
		// Reached only after both checks pass; the dialog is hidden after createStrategy()
		// returns, so an exception there leaves it open.
		this.mseController.createStrategy();
		this.mseController.getDialogNeueStrategie().setVisible(false);
	}
}
