package de.belnevex.emps.pjc.tabs.panels;

/**
 * Hears the selection of the resource table; the listener reads the new selection from the table.
 */
public interface TableSelectionListener {

	/**
	 * Carries no argument; read the current selection from the table when called.
	 */
	void selectionChanged();
}
