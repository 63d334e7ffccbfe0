/*
 * Names the hyperlink table and its columns, which HyperlinkBean uses as lookup keys for
 * getObjectKeys() and setDataElement.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface HyperlinkBeanConstants
{
	public static final String TABLE_NAME = "hyperlink";
	public static final String SPALTE_ADDRESS = "address";
	public static final String SPALTE_HYPERLINK_TYP = "hyperlink_typ";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_NAME = "name";
	public static final String SPALTE_OBJECT_ID = "object_id";
}
