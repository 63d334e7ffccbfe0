/*
 * Names the paam_version table and its columns, which the bean uses as keys for setDataElement and
 * for index lookups.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface PaamVersionBeanConstants {
	public static final String TABLE_NAME = "paam_version";
	public static final String SPALTE_FREIGABEDATUM = "freigabedatum";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_IS_GELOESCHT = "is_geloescht";
	public static final String SPALTE_PAAM_ELEMENT_ID = "paam_element_id";

}
