/*
 * Names the xml_export_element table and its columns. XmlExportElementBean uses these names for
 * its setters, its index lookups and its dependency query.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface XmlExportElementBeanConstants {

    public static final String TABLE_NAME = "xml_export_element";

    public static final String SPALTE_IS_TABELLE = "is_tabelle";
    public static final String SPALTE_DATENBANKNAME = "datenbankname";
    public static final String SPALTE_BESCHREIBUNG = "beschreibung";
    public static final String SPALTE_TAGNAME = "tagname";
    public static final String SPALTE_NAME = "name";
    public static final String SPALTE_REIHENFOLGE = "reihenfolge";
    /**
     * Refers to a row of this same table. XmlExportElementBean also uses it as the dependency key
     * when it collects child elements.
     */
    public static final String SPALTE_XML_EXPORT_ELEMENT_ID = "xml_export_element_id";
    public static final String SPALTE_XML_EXPORTE_ID = "xml_exporte_id";
    public static final String SPALTE_ID = "id";
}
