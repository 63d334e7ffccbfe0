package de.belnevex.emps.orga.model;

import de.belnevex.base.util.DateUtil;

/**
 * Table whose columns each stand for a date, fetched with getDate.
 */
public interface ZeitkontoTableModel {

	public DateUtil getDate(int col);

	/**
	 * Gibt die Anzahl an Datensaetzen(Zeilen) wieder
	 * 
	 * @return Anzahl der Zeilen
	 */
	public int getRowCount();

	/**
	 * Gibt Anzahl des Spalten wieder
	 * 
	 * @return Anzahl der Spalten
	 */
	public int getColumnCount();

}
