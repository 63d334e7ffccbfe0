/*
 * Table and column names of netzplan, which the bean uses as keys when it reads and writes data
 * elements.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface NetzplanBeanConstants {

	public static final String TABLE_NAME = "netzplan";

	public static final String SPALTE_ID = "id";
	public static final String SPALTE_PROJEKT_ID = "projekt_id";
	public static final String SPALTE_PROJEKTELEMENT_ID = "projektelement_id";
	public static final String SPALTE_PROJEKTSTARTTERMIN = "projektstarttermin";


}
