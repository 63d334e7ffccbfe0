package de.belnevex.emps.server.dataModel.beans;

/**
 * Holds attribute-informations for Beans
 */
public interface SystemrolleBeanConstants {

	/**
	 * Database-Table for this Class.
	 */
	public static final String TABLE_NAME = "systemrolle";

	/**
	 * Column 'ID' of Table 'SYSTEMROLLE' (Long, Primarykey)
	 */
	public static final String SPALTE_ID = "id";

	/**
	 * Column 'NAME' of Table 'SYSTEMROLLE' (String, Description)
	 */
	public static final String SPALTE_NAME = "name";

	/**
	 * Column 'POSITION' of Table 'SYSTEMROLLE' (Integer, Standard)
	 */
	public static final String SPALTE_POSITION = "position";

	/**
	 * Column 'SYSTEMROLLEN_TYP' of Table 'SYSTEMROLLE' (String, Standard)
	 */
	public static final String SPALTE_SYSTEMROLLEN_TYP = "systemrollen_typ";

}
