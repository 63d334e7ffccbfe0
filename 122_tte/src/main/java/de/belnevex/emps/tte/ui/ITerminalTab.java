package de.belnevex.emps.tte.ui;

import de.belnevex.emps.server.dataModel.zei.Terminal;

/**
 * A tab of the TTE window for a terminal; it is given the selected one when it is shown.
 */
public interface ITerminalTab {

	/**
	 * Gets the terminal selected in the window whenever this tab is shown.
	 */
	void setTerminal(Terminal terminal);
}
