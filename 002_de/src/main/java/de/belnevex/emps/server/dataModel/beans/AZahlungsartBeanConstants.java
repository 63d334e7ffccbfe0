/*
 * Table and column names for a_zahlungsart.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface AZahlungsartBeanConstants    {
	public static final String TABLE_NAME="a_zahlungsart";
	public static final String SPALTE_ID="id";
	public static final String SPALTE_REFERENZ_NUMMER="referenz_nummer";

}
