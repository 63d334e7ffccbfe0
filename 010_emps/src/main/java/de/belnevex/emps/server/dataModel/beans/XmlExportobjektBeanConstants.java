/*
 * Table name and column keys for xml_exportobjekt, used by XmlExportobjektBean to locate its
 * columns.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface XmlExportobjektBeanConstants {
	/**
	 * XmlExportmodulBean passes this name to getTypeForTable when it collects dependent rows
	 * during its deletion check.
	 */
	public static final String TABLE_NAME = "xml_exportobjekt";

	public static final String SPALTE_IS_AKTIV = "is_aktiv";
	public static final String SPALTE_PROJEKTELEMENT_ID = "projektelement_id";
	public static final String SPALTE_ORDNUNGSKNOTEN_ID = "ordnungsknoten_id";
	public static final String SPALTE_IS_REKURSIV = "is_rekursiv";
	/**
	 * Holds the referenced module's id as a Long.
	 */
	public static final String SPALTE_XML_EXPORTMODUL_ID = "xml_exportmodul_id";
	public static final String SPALTE_ID = "id";

}
