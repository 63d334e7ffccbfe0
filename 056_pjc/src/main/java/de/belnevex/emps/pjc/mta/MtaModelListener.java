package de.belnevex.emps.pjc.mta;

interface MtaModelListener {

	/**
	 * Diese Methode wird immer aufgerufen sobald die Daten geändert wurden.
	 */
	void dataChanged();
}
