/*
 * Table and column name constants for the "plz" table; the values must match the literals PlzBean
 * passes to getObjectKeys().indexOf.
 */
package de.belnevex.emps.server.dataModel.beans;

/**
 * <p>Titel: PlzBeanConstants</p>
 */
public interface PlzBeanConstants
{

	public static final String TABLE_NAME = "plz";
	public static final String SPALTE_CITY = "city";
	public static final String SPALTE_COUNTRY_ID = "country_id";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_PLZ = "plz";
	public static final String SPALTE_STATE_ID = "state_id";

}
