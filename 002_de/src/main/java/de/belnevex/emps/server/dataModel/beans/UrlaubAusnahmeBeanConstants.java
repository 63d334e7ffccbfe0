/*
 * Table and column names for urlaub_ausnahme; UrlaubAusnahmeBean uses them both for index lookups
 * in getObjectKeys() and as setDataElement keys.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface UrlaubAusnahmeBeanConstants {
	public static final String TABLE_NAME = "urlaub_ausnahme";
	public static final String SPALTE_DATUM = "datum";
	public static final String SPALTE_GENEHMIGT_DATUM = "genehmigt_datum";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_PERSON_ID = "person_id";
}
