package de.belnevex.emps.base.ui.durationSpinner;

import java.text.DecimalFormatSymbols;

/**
 * Konstanten fuer die Spinner-Darstellung, die Trennzeichen richten sich
 * nach der aktuellen Locale.
 */
public interface DurationSpinnerConstant {
	/**
	 * Read once when the class loads, so a later change of the default Locale is not reflected.
	 */
	public static final char DECIMAL_SEPARATOR = DecimalFormatSymbols.getInstance().getDecimalSeparator();
	public static final char GROUPING_SEPARATOR = DecimalFormatSymbols.getInstance().getGroupingSeparator();
	/**
	 * Number of steps moved by one page key press.
	 */
	public static final int PAGE_KEY_STEP_SIZE = 10;
}
