/*
 * Names the x_oberflaechenelement_xmlexport table and its columns; the bean looks up positions by
 * these names and writes values under them.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface XOberflaechenelementXmlexportBeanConstants
 {
	public static final String TABLE_NAME = "x_oberflaechenelement_xmlexport";
	public static final String SPALTE_ID = "id";

	public static final String SPALTE_IS_VORKONFIGURATION = "is_vorkonfiguration";
	public static final String SPALTE_OBERFLAECHENELEMENT_ID = "oberflaechenelement_id";
	public static final String SPALTE_XML_EXPORTE_ID = "xml_exporte_id";
}
