/*
 * Names the persoenlicher_ordnungsknoten table and its columns. The bean implements this interface
 * and passes these strings to getObjectKeys().indexOf and setDataElement to find and write each
 * column.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface PersoenlicherOrdnungsknotenBeanConstants {
	public static final String TABLE_NAME = "persoenlicher_ordnungsknoten";
	public static final String SPALTE_ISODERVERKNUEPFT = "isoderverknuepft";
	public static final String SPALTE_FREIGABESTATUS = "freigabestatus";
	public static final String SPALTE_BESCHREIBUNG = "beschreibung";
	public static final String SPALTE_AENDERUNGSDATUM = "aenderungsdatum";
	public static final String SPALTE_PERSON_ID_AENDERER = "person_id_aenderer";
	public static final String SPALTE_ERSTELLUNGSDATUM = "erstellungsdatum";
	public static final String SPALTE_PERSON_ID_ERSTELLER = "person_id_ersteller";
	public static final String SPALTE_ORDNUNGSKNOTEN_ID = "ordnungsknoten_id";
	public static final String SPALTE_NAME = "name";
	public static final String SPALTE_ID = "id";
}
