package de.belnevex.emps.base.ui.diagramm.histogram.actions;

/**
 * A view with a time axis that can be switched between the resolutions day, week, month, quarter and year.
 */
public interface Zeitachse {

	/**
	 * Each method switches the axis to that resolution.
	 */
	void tagesAnsicht();

	void wochenAnsicht();

	void monatsAnsicht();

	void quartalsAnsicht();

	void jahresAnsicht();
}
