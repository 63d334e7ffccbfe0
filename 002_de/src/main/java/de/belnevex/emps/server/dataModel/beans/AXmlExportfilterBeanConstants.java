/*
 * Table and column names for a_xml_exportfilter, used as data keys by its bean.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface AXmlExportfilterBeanConstants    {
	public static final String TABLE_NAME="a_xml_exportfilter";
	public static final String SPALTE_BESCHREIBUNG="beschreibung";
	public static final String SPALTE_ID="id";
	public static final String SPALTE_JAVA_CONSTANT="java_constant";
	public static final String SPALTE_NAME="name";

}
