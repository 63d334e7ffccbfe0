package de.belnevex.emps.tte.ui;

import de.belnevex.emps.server.dataModel.zei.Steuereinheit;

/**
 * A tab of the TTE window for a control unit; it is given the selected one when it is shown.
 */
public interface ISteuereinheitTab {

	/**
	 * Gets the control unit selected in the window whenever this tab is shown.
	 */
	void setSteuereinheit(Steuereinheit steuereinheit);
}
