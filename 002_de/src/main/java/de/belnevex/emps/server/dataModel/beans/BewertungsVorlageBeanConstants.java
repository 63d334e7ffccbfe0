/*
 * Names the bewertungs_vorlage table and its columns for BewertungsVorlageBean's column lookups
 * and writes.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface BewertungsVorlageBeanConstants {

	public static final String TABLE_NAME = "bewertungs_vorlage";
	public static final String SPALTE_BESCHREIBUNG = "beschreibung";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_JAVA_ENUM = "java_enum";
	public static final String SPALTE_NAME = "name";
}
