/*
 * Derives the two rights-database visibility options, actor and state type, from a selected task
 * and passes them, with the selection itself, to the launcher. resetRights first writes default
 * values for both options. If a task can be found in the selection, it then overwrites the actor
 * based on how the current rights user relates to that task. It also overwrites the state type
 * based on the task's current workflow state.
 */
package de.belnevex.emps.base.ui.paam.asm;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabe;

import java.util.List;

public class SetVisibilityOptionASM {
	/**
	 * Setzt alle VisibilityOptionen für die Rechtedatenbank.
	 * 
	 * 
	 * @param launcherInterface
	 * @param selectedObject
	 */
	public static void resetRights(LauncherInterface launcherInterface, Object selectedObject) {

		// Visibility-Optionen setzen
		launcherInterface.setUserSelectedObject(selectedObject);
		// Defaults are written before any check, so a selection that is null, an empty list or not
		// a task still leaves both options with defined values.
		launcherInterface.setVisibilityOption("$AVM_Akteur", "L_AVM_Rest");
		launcherInterface.setVisibilityOption("$AVM_Zustandstyp", "L_AVM_Startzustand");

		PaamAufgabe selectedAufgabe = null;
		if (selectedObject instanceof PaamAufgabe) {
			selectedAufgabe = ((PaamAufgabe) selectedObject);
		} else if (selectedObject instanceof List) {
			List<?> list = (List<?>) selectedObject;
			// For a list, only the first element decides; an empty list keeps the defaults.
			if (!list.isEmpty() && list.get(0) instanceof PaamAufgabe) {
				selectedAufgabe = (PaamAufgabe) list.get(0);
			}
		}

		if (selectedAufgabe != null) {
			// The editor check comes first, so a user who is both editor and initiator gets
			// L_AVM_Bearbeiter. Being initiator or creator gives L_AVM_Initiator, and anyone else
			// gets L_AVM_Rest.
			if (selectedAufgabe.getBearbeiter() != null && selectedAufgabe.getBearbeiter().equals(launcherInterface.getRechteUser())) {
				launcherInterface.setVisibilityOption("$AVM_Akteur", "L_AVM_Bearbeiter");
			} else if (selectedAufgabe.getInitiator().equals(launcherInterface.getRechteUser()) || selectedAufgabe.getErsteller().equals(launcherInterface.getRechteUser())) {
				launcherInterface.setVisibilityOption("$AVM_Akteur", "L_AVM_Initiator");
			} else {
				launcherInterface.setVisibilityOption("$AVM_Akteur", "L_AVM_Rest");
			}

			// The state type of the task's current workflow state picks the option. A type without
			// a case here keeps the L_AVM_Startzustand default.
			switch (selectedAufgabe.getPaamWorkflowZustand().getPaamZustand().getPaamZustandstypEnum()) {
			case START_ZUSTAND:
				launcherInterface.setVisibilityOption("$AVM_Zustandstyp", "L_AVM_Startzustand");
				break;
			case BEARBEITUNGS_ZUSTAND:
				launcherInterface.setVisibilityOption("$AVM_Zustandstyp", "L_AVM_Bearbeitungszustand");
				break;

			case PARK_ZUSTAND:
				launcherInterface.setVisibilityOption("$AVM_Zustandstyp", "L_AVM_Parkzustand");
				break;

			case END_ZUSTAND:
				launcherInterface.setVisibilityOption("$AVM_Zustandstyp", "L_AVM_Endzustand");
				break;

			}
		}
		
	}
}
