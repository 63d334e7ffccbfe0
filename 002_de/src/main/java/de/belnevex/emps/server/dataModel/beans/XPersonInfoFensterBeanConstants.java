/*
 * Names of the table and its four columns, used by the implementing bean to locate column indexes
 * and to write values.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface XPersonInfoFensterBeanConstants
 {

	public static final String TABLE_NAME = "x_person_info_fenster";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_INFO_FENSTER_ID = "info_fenster_id";
	public static final String SPALTE_IS_QUITTIERT = "is_quittiert";
	public static final String SPALTE_PERSON_ID = "person_id";

}
