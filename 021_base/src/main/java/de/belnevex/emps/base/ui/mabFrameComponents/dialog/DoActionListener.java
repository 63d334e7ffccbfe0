package de.belnevex.emps.base.ui.mabFrameComponents.dialog;

import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;

/**
 * Wird von einem Admileo-Dialog bei jeder Command-Action (OK, Abbrechen, Schliessen ...) aufgerufen.
 */
public interface DoActionListener {

	/**
	 * Receives the command action the user chose in the dialog.
	 */
	void doActionAndDispose(CommandActions commandAction);

}
