/*
 * Holds the table and column names of paam_element_lieferanten. PaamElementLieferantenBean
 * implements this interface and uses the same names as literals.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface PaamElementLieferantenBeanConstants {
	public static final String TABLE_NAME = "paam_element_lieferanten";
	public static final String SPALTE_COMPANY_ID = "company_id";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_PAAM_ELEMENT_ID = "paam_element_id";
	public static final String SPALTE_PRIORITAET = "prioritaet";
}
