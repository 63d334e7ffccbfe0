package de.belnevex.emps.base.ui;

/**
 * Panels that must release held objects when closed.
 */
public interface JxPanel {
	/**
	 * Freigeben von objekten
	 */
	void close();
}
