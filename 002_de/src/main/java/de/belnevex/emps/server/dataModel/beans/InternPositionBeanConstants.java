/*
 * Names the intern_position table and its eight columns as string constants. InternPositionBean
 * implements this interface and uses these names as data element keys and with
 * getObjectKeys().indexOf.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface InternPositionBeanConstants 
{
	public static final String TABLE_NAME = "intern_position";

	public static final String SPALTE_FAKTOR = "faktor";
	public static final String SPALTE_FESTWERT = "festwert";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_NAME = "name";
	public static final String SPALTE_POSITION = "position";
	public static final String SPALTE_PROJEKTELEMENT_ID = "projektelement_id";
	public static final String SPALTE_USES_FAKTOR = "uses_faktor";
	public static final String SPALTE_USES_HERSTELLKOSTEN = "uses_herstellkosten";

}
