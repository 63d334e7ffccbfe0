package de.belnevex.emps.base.ui.berichtswesen.aufrufoptionen;

/**
 * Told when a call option row is switched on or off.
 */
public interface AufrufoptionenForAufrufobjektObjectListener {

	/**
	 * Receives the row whose on/off state changed.
	 */
	void aktiviertChanged(AufrufoptionenForAufrufobjektObject object);
}
