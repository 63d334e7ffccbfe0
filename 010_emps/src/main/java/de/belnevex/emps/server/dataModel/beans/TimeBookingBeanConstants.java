/*
 * Table name and column keys of time_booking, used by TimeBookingBean both as setter keys and to
 * find read positions in the key list.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface TimeBookingBeanConstants {
	public final static String TABLE_NAME ="time_booking";
	public final static String SPALTE_BESCHREIBUNG = "beschreibung";
	/**
	 * Every column whose key ends in _id stores a Long that the bean resolves to a persistent
	 * object through getObject.
	 */
	public final static String SPALTE_TERMINAL_ID = "terminal_id";
	public final static String SPALTE_AUS_FREMDSYSTEM = "aus_fremdsystem";
	public final static String SPALTE_A_TAETIGKEIT_ID = "a_taetigkeit_id";
	public final static String SPALTE_AUSSENDIENSTTOOL = "aussendiensttool";
	public final static String SPALTE_IGNORE_PAUSEN = "ignore_pausen";
	public final static String SPALTE_STEMPELZEIT = "stempelzeit";
	public final static String SPALTE_A_BUCHUNGSART_ID = "a_buchungsart_id";
	public final static String SPALTE_MANUELL = "manuell";
	public final static String SPALTE_VARIFIED = "varified";
	public final static String SPALTE_TERMINAL = "terminal";
	public final static String SPALTE_PERSON_ID = "person_id";
	public final static String SPALTE_ID= "id";
}
