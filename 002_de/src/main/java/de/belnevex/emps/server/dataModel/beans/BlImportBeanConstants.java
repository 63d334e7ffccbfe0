/*
 * Column names of bl_import, passed by BlImportBean's setters to setDataElement; its getters look
 * up the same strings as literals.
 */
package de.belnevex.emps.server.dataModel.beans;

/**
 * Import-Eintrag mit Person, Projektelement und Zeitstempel
 *
 * @TABLE(name = "bl_import")
 */
public interface BlImportBeanConstants {
	public static final String TABLE_NAME = "bl_import";
	/**
	 * No BlImportBean accessor uses the id constant.
	 */
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_PERSON_ID = "person_id";
	public static final String SPALTE_PROJEKTELEMENT_ID = "projektelement_id";
	public static final String SPALTE_TIMESTAMP = "timestamp";
}
