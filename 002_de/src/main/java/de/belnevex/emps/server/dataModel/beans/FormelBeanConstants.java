/*
 * Names the formel table and its four columns as constants that FormelBean inherits by
 * implementing this interface.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface FormelBeanConstants 
{
	public static final String TABLE_NAME = "formel";
	public static final String SPALTE_BESCHREIBUNG = "beschreibung";
	public static final String SPALTE_FORMEL = "formel";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_NAME = "name";
}
