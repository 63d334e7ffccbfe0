/*
 * Table and column names for soe_postleitzahl.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface SoePostleitzahlBeanConstants 
{
	public static final String TABLE_NAME = "soe_postleitzahl";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_POSTLEITZAHL = "postleitzahl";
}
