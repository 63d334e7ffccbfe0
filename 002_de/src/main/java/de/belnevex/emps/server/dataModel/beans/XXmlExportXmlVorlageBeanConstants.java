/*
 * Table and column names for x_xml_export_xml_vorlage; the bean finds each value by looking these
 * strings up in getObjectKeys().
 */
package de.belnevex.emps.server.dataModel.beans;

public interface XXmlExportXmlVorlageBeanConstants { 
	
	 /* Tabellenname*/
	public static final String TABLE_NAME = "x_xml_export_xml_vorlage";

	/* Attribut Bezeichnungen */
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_IS_XML_VORLAGE_ZEITABHAENGIG = "is_xml_vorlage_zeitabhaengig";
	/**
	 * Holds the referenced object's id as a Long, which the bean's getter turns back into an
	 * object through getObject.
	 */
	public static final String SPALTE_XML_EXPORT_ID = "xml_export_id";
	public static final String SPALTE_XML_VORLAGE_ID = "xml_vorlage_id";
	
}
