/*
 * Table name and column keys for xml_exportmodul, which XmlExportmodulBean matches against
 * getObjectKeys() to locate each column.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface XmlExportmodulBeanConstants {
	public static final String TABLE_NAME = "xml_exportmodul";

	public static final String SPALTE_OBJEKTEINSTELLUNG = "objekteinstellung";
	public static final String SPALTE_MODUL_KUERZEL = "modul_kuerzel";
	/**
	 * Holds the referenced object's id as a Long.
	 */
	public static final String SPALTE_XML_EXPORT_ID = "xml_export_id";
	public static final String SPALTE_ID = "id";

}
