/*
 * Table name and column keys for schicht_wiederholung, used by the bean as index lookup keys and
 * as the columns it writes.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface SchichtWiederholungBeanConstants {

	public final String TABLE_NAME = "schicht_wiederholung";

	public final String SPALTE_ENDE = "ende";
	public final String SPALTE_ID = "id";
	public final String SPALTE_INTERVALL = "intervall";
	public final String SPALTE_START = "start";
	public final String SPALTE_WOCHENTAGE = "wochentage";

}
