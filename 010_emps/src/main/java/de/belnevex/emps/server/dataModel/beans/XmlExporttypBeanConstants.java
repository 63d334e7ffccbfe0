/*
 * Table name and column keys for xml_exporttyp, resolved by XmlExporttypBean's getters.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface XmlExporttypBeanConstants {
	public static final String TABLE_NAME = "xml_exporttyp";

	/**
	 * Read as a primitive int, so the stored value must be an Integer.
	 */
	public static final String SPALTE_JAVA_CONSTANT = "java_constant";
	public static final String SPALTE_BESCHREIBUNG = "beschreibung";
	public static final String SPALTE_NAME = "name";
	public static final String SPALTE_ID = "id";

}
