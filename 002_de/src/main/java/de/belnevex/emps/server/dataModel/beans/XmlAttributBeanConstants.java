package de.belnevex.emps.server.dataModel.beans;

/**
 * Tabellen- und Spaltennamen der Tabelle xml_attribut.
 */
public interface XmlAttributBeanConstants {
	/**
	 * Name der Tabelle
	 */
	public static final String TABLE_NAME = "xml_attribut";

	/* Liste aller Spaltennamen der Tabelle */
	/**
	 * Spaltenname der Spalte beschreibung
	 */
	public static final String SPALTE_BESCHREIBUNG = "beschreibung";
	/**
	 * Spaltenname der Spalte datenbankname
	 */
	public static final String SPALTE_DATENBANKNAME = "datenbankname";
	/**
	 * Spaltenname der Spalte id
	 */
	public static final String SPALTE_ID = "id";
	/**
	 * Spaltenname der Spalte name
	 */
	public static final String SPALTE_NAME = "name";
	/**
	 * Spaltenname der Spalte reihenfolge
	 */
	public static final String SPALTE_REIHENFOLGE = "reihenfolge";
	/**
	 * Spaltenname der Spalte tagname
	 */
	public static final String SPALTE_TAGNAME = "tagname";
	/**
	 * Spaltenname der Spalte xml_export_element_id
	 */
	public static final String SPALTE_XML_EXPORT_ELEMENT_ID = "xml_export_element_id";
}
