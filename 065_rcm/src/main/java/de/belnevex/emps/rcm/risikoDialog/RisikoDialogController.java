/*
 * Opens the risk and opportunity dialogs, keeping at most one of each cached until it is closed,
 * and handles their commands. OK merges the dialog values with the project id, the creator and a
 * fixed status, creates a Risiko through the data server, and then attaches the chosen buffer
 * element. The OK case then falls through to the close cases, which dispose the dialog and clear
 * its cache field. A separate method flags a chosen project element as a risk buffer.
 */
package de.belnevex.emps.rcm.risikoDialog;

import de.belnevex.emps.base.ui.diagramm.SelectPeDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.rcm.RcmController;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.rcm.Risiko;

import java.util.HashMap;

public class RisikoDialogController {
	private final RcmController controller;
	private DialogRisikoAnlegen newRisikoDialog;
	private DialogChanceAnlegen newChanceDialog;

	public RisikoDialogController(RcmController controller) {
		this.controller = controller;
	}

	public void doActionAndDisposeDialog(AbstractDialogRisikoAnlegen dialog, CommandActions commandAction) {
		switch (commandAction) {
		case OK:
			HashMap<String, Object> map = dialog.getFieldValues();
			// These entries complete the map from getFieldValues with values the dialog does not
			// collect: project, the beeinflussbar flag, the ERFASST status and the creator.
			map.put("projektelement_id", controller.getProject().getId());
			map.put("beeinflussbar", true);
			map.put("status", Risiko.RISIKOSTATUS.ERFASST);
			map.put("person_anleger", controller.getLauncher().getLoginPerson());
			// createObject builds the record from the map and its result is passed to getObject to
			// load the Risiko; the buffer element is not part of the map and is set on the created
			// object afterwards.
			final Risiko risiko = (Risiko) controller.getDataServer().getObject(controller.getDataServer().createObject(Risiko.class, map));
			final ProjektElement puffer = dialog.getPufferelement();
			if (null != puffer) {
				risiko.setPufferelement(puffer);
			}
			// falls through: the dialog is closed after creating the Risiko
		case ABBRECHEN:
		case ESC:
		case WINDOW_CLOSED:
		case WINDOW_CLOSING:

			// Resources freigeben
			dialog.dispose();
			dialog.destroy();

			// Clearing the field means the next show call builds a fresh dialog with empty fields.
			if (dialog instanceof DialogRisikoAnlegen) {
				newRisikoDialog = null;
			} else {
				newChanceDialog = null;
			}
			break;
		// Any other command is ignored and the dialog stays open.
		default:
			break;
		}
	}

	/***** Risiko Dialog ********/

	private DialogRisikoAnlegen getNewRisikoDialog() {
		if (null == newRisikoDialog) {
			newRisikoDialog = new DialogRisikoAnlegen(this, controller.getGui(), controller.getModuleInterface(), controller.getLauncher());
		}
		return newRisikoDialog;
	}

	public void showNewRisikoDialog() {
		getNewRisikoDialog().setVisible(true);
	}

	private DialogChanceAnlegen getNewChanceDialog() {
		if (null == newChanceDialog) {
			newChanceDialog = new DialogChanceAnlegen(this, controller.getGui(), controller.getModuleInterface(), controller.getLauncher());
		}
		return newChanceDialog;
	}

	public void showNewRisikoPlanelementDialog() {

		SelectPeDialog selectPeDialog = null;
		selectPeDialog = new SelectPeDialog (controller.getGui(),controller.getProject(),controller.getLauncher());
		selectPeDialog.setVisible(true);

		// With no element chosen nothing changes; otherwise the element is flagged as a risk
		// buffer and the plan element view is refreshed.
		if(selectPeDialog.getSelectedElement()!=null){
			ProjektElement selectedElement = selectPeDialog.getSelectedElement();
			selectedElement.setIsRisikopuffer(true);
			controller.getTabController().updatePlanelemente();
		}

	}

	/******* Chancen Dialog *******/

	public void showNewChanceDialog() {
		getNewChanceDialog().setVisible(true);
	}

	ProjektElement getProjekt() {
		return controller.getProject();
	}
}
