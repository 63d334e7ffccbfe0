/*
 * Table and column keys that the bean uses with getObjectKeys and setDataElement;
 * SPALTE_ANGEBOTSKALKULATIONSSTRUKTURELEMENT_ID points back into the same table.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface AngebotskalkulationsstrukturelementBeanConstants {
	public static final String TABLE_NAME = "angebotskalkulationsstrukturelement";

	public static final String SPALTE_ANGEBOTSKALKULATION_ID = "angebotskalkulation_id";
	public static final String SPALTE_ANGEBOTSKALKULATIONSSTRUKTURELEMENT_ID = "angebotskalkulationsstrukturelement_id";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_NAME = "name";
}
