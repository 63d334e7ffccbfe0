/*
 * Table and column names for a_zahlungsziel.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface AZahlungszielBeanConstants    {
	public static final String TABLE_NAME="a_zahlungsziel";
	public static final String SPALTE_ID="id";
	public static final String SPALTE_REFERENZ_NUMMER="referenz_nummer";

}
