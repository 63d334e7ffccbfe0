/*
 * Names the mta_textfeld table and its columns, used as keys into the bean's data elements.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface MtaTextfeldBeanConstants {
	public static final String TABLE_NAME = "mta_textfeld";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_IS_MANDATORY = "is_mandatory";
	public static final String SPALTE_POSITION = "position";
}
