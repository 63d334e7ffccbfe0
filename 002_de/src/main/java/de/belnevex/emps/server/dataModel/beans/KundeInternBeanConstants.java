/*
 * Table and column names for kunde_intern, which the bean matches exactly against getObjectKeys.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface KundeInternBeanConstants  {

	public static final String TABLE_NAME = "kunde_intern";
	public static final String SPALTE_ID = "id";	
	public static final String SPALTE_KUNDENNUMMER = "kundennummer";	

}
