/*
 * Table and column names of a_text_typ, used by ATextTypBean to find column positions and to write
 * data elements.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface ATextTypBeanConstants {
	public final String TABLE_NAME = "a_text_typ";
	public final String SPALTE_BESCHREIBUNG = "beschreibung";
	public final String SPALTE_DATEI_ENDUNG = "datei_endung";
	public final String SPALTE_ID = "id";
	public final String SPALTE_NAME = "name";
	public final String SPALTE_VERSION = "version";
}
