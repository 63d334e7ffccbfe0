/*
 * Collects the location table name and its column names as string constants, so code reading or
 * writing those columns refers to them through these names instead of repeating literal strings.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface LocationBeanConstants {

	/** Table name */
	public static final String TABLE_NAME = "location";

	public static final String SPALTE_A_LOCATION_TYPE_ID = "a_location_type_id";
	public static final String SPALTE_DESCRIPTION = "description";
	public static final String SPALTE_ICONKEY = "iconkey";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_IDENTIFIER = "identifier";
	public static final String SPALTE_NAME = "name";
	public static final String SPALTE_PLZ_ID = "plz_id";
	public static final String SPALTE_POB = "pob";
	public static final String SPALTE_STREET = "street";
	public static final String SPALTE_TOKEN = "token";

}
