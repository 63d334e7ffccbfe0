/*
 * Table and column names of "attribut". AttributBean uses them both to find a column's position in
 * getObjectKeys and as keys for setDataElement.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface AttributBeanConstants {
	/**
	 * This is the table name that the beans' getTypeForTable lookups take as their argument.
	 */
	public static final String TABLE_NAME = "attribut";

	public static final String SPALTE_IS_KOPIE = "is_kopie";

	public static final String SPALTE_FLOAT_ANGEZEIGTE_NACHKOMMASTELLEN = "float_angezeigte_nachkommastellen";

	public static final String SPALTE_INT_ANGEZEIGTE_STELLEN = "int_angezeigte_stellen";

	public static final String SPALTE_INT_AUTOINCREMENT_PRO_LLT = "int_autoincrement_pro_llt";

	public static final String SPALTE_INT_AUTOINCREMENT_PRO_BELEG = "int_autoincrement_pro_beleg";

	public static final String SPALTE_INT_AUTOINCREMENT_STARTWERT = "int_autoincrement_startwert";

	/**
	 * This column holds a Long id, which the bean resolves to an object through getObject.
	 */
	public static final String SPALTE_VERRECHNUNG_ID = "verrechnung_id";

	public static final String SPALTE_LISTE_DATENTYP = "liste_datentyp";

	public static final String SPALTE_DATENTYP = "datentyp";

	public static final String SPALTE_NAME = "name";

	public static final String SPALTE_ID = "id";
}
