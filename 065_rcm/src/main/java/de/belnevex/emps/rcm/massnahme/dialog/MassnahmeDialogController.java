/*
 * Shows a dialog for entering a new measure for the controller's current risk and, on OK, stores
 * it on the data server. showNewMassnahmeDialog builds the dialog lazily and registers this
 * controller as its action listener. doActionAndDispose then handles the button or window command.
 * On OK it saves first, and on every closing command it disposes the dialog and clears the field,
 * so the next show builds a fresh dialog.
 */
package de.belnevex.emps.rcm.massnahme.dialog;

import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.rcm.massnahme.MassnahmenController;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.rcm.Massnahme;

import java.util.HashMap;

public class MassnahmeDialogController implements DoActionListener {
	private final MassnahmenController controller;
	private NewMassnahmeDialog newMassnahmeDialog;
	
	public MassnahmeDialogController(MassnahmenController controller) {
		this.controller = controller;
	}

	@Override
	public void doActionAndDispose(CommandActions commandAction) {
		// A command that arrives after the dialog has already been torn down finds the field null
		// and is ignored. An example is a window event that follows OK.
		if(null == newMassnahmeDialog) {
			return;
		}
		
		switch(commandAction) {
		case OK :
			// The dialog's values are completed with the risk id, a pending status and the
			// logged-in person before the object is created.
			HashMap<String, Object> map = newMassnahmeDialog.getFieldValues();
			map.put("risiko_id", controller.getRisiko().getId());
			map.put("status", Massnahme.MASSNAHMESTATUS.AUSSTEHEND);
			map.put("person_anleger", controller.getLauncher().getLoginPerson());
			// The object created from the map is read back through getObject so that the buffer
			// element can be set on it afterwards.
			Massnahme massnahme = (Massnahme) controller.getDataServer().getObject(controller.getDataServer().createObject(Massnahme.class, map));
			ProjektElement puffer = newMassnahmeDialog.getPufferelement();
			// With no selection in the combo box, the measure keeps no buffer element.
			if(null != puffer) {
				massnahme.setPufferelement(puffer);
			}
			//nicht break;
		case ABBRECHEN: case ESC: case WINDOW_CLOSED: case WINDOW_CLOSING:
			// OK falls through to here on purpose, so a saved dialog is torn down the same way as
			// a cancelled one. destroy detaches the dialog's key listener after dispose.
			newMassnahmeDialog.dispose();
			newMassnahmeDialog.destroy();
			newMassnahmeDialog = null;
			break;
		default:
			break;
		}
	}
	
	
	private NewMassnahmeDialog getNewMassnahmeDialog() {
		if(null == newMassnahmeDialog) {
			newMassnahmeDialog = new NewMassnahmeDialog(controller.getParentWindow(), controller.getModuleInterface(), controller.getLauncher(), controller.getRisiko());
			newMassnahmeDialog.addDoActionListenerList(this);
		}
		return newMassnahmeDialog;
	}
	
	
	public void showNewMassnahmeDialog() {
		getNewMassnahmeDialog().setVisible(true);
	}
}
