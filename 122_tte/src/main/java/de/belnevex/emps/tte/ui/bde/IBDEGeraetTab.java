package de.belnevex.emps.tte.ui.bde;

import de.belnevex.emps.server.dataModel.bde.DatafoxGeraet;

/**
 * A tab of the TTE window for a BDE device; it is given the selected one when it is shown.
 */
public interface IBDEGeraetTab {

	void setBDEGeraet(DatafoxGeraet datafoxGeraet);
}
