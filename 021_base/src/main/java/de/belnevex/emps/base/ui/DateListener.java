package de.belnevex.emps.base.ui;

import de.belnevex.base.util.DateUtil;

/**
 * Wird benachrichtigt, wenn ein Datum (Einzeldatum) oder ein Zeitraum (von, bis) ausgewaehlt wurde.
 * Jedes Datumsfeld meldet nur eine der beiden Arten; die andere bleibt fuer den Listener ohne Wirkung.
 */
public interface DateListener {

	/**
	 * Both methods default to doing nothing, so a listener implements only the kind its field
	 * reports.
	 */
	default void itemDateSelected(DateUtil date) {
	}

	default void itemDateSelected(DateUtil from, DateUtil to) {
	}

}
