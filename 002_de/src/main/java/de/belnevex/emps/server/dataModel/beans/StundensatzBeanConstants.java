package de.belnevex.emps.server.dataModel.beans;

/**
 * Holds attribute-informations for Beans
 */
public interface StundensatzBeanConstants {

	/**
	 * Database-Table for this Class.
	 */
	public static final String TABLE_NAME = "stundensatz";

	/**
	 * Column 'A_WAEHRUNG' of Table 'STUNDENSATZ' (Long, Manytone)
	 */
	public static final String SPALTE_A_WAEHRUNG = "a_waehrung";

	/**
	 * Column 'ACTIVITY_ID' of Table 'STUNDENSATZ' (Long, Manytone)
	 */
	public static final String SPALTE_ACTIVITY_ID = "activity_id";

	/**
	 * Column 'FAKTOR' of Table 'STUNDENSATZ' (Double, Standard)
	 */
	public static final String SPALTE_FAKTOR = "faktor";

	/**
	 * Column 'ID' of Table 'STUNDENSATZ' (Long, Primarykey)
	 */
	public static final String SPALTE_ID = "id";

	/**
	 * Column 'KOMMENTAR' of Table 'STUNDENSATZ' (String, Standard)
	 */
	public static final String SPALTE_KOMMENTAR = "kommentar";

	/**
	 * Column 'STUNDENSATZ' of Table 'STUNDENSATZ' (Double, Standard)
	 */
	public static final String SPALTE_STUNDENSATZ = "stundensatz";

	/**
	 * Column 'VALID_FROM' of Table 'STUNDENSATZ' (DateUtil, Standard)
	 */
	public static final String SPALTE_VALID_FROM = "valid_from";

	/**
	 * Column 'X_LEISTUNGSART_KOSTENSTELLE_ID' of Table 'STUNDENSATZ' (Long, Manytone)
	 */
	public static final String SPALTE_X_LEISTUNGSART_KOSTENSTELLE_ID = "x_leistungsart_kostenstelle_id";

}
