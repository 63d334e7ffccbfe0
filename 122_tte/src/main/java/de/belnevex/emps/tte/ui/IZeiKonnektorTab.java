package de.belnevex.emps.tte.ui;

import de.belnevex.emps.server.dataModel.zei.KonnektorInterface;

/**
 * A tab of the TTE window for a connector; it is given the selected one when it is shown.
 */
public interface IZeiKonnektorTab {

	/**
	 * Gets the connector selected in the window whenever this tab is shown.
	 */
	void setKonnektor(KonnektorInterface konnektor);
}
