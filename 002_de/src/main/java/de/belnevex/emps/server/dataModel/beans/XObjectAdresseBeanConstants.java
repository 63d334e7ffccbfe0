/*
 * Names the x_object_adresse table and its columns, which the bean uses to look up positions and
 * to write values.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface XObjectAdresseBeanConstants
 {
	public static final String TABLE_NAME = "x_object_adresse";
	public static final String SPALTE_ID = "id";

	public static final String SPALTE_A_ADRESSE_TYP_ID = "a_adresse_typ_id";
	public static final String SPALTE_ADRESSE_ID = "adresse_id";

	public static final String SPALTE_OBJECT_ID = "object_id";
}
