/*
 * Names the projekt_gemeinkosten_geschaeftsjahr table and its five columns, used by the bean for
 * index lookups and writes.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface ProjektGemeinkostenGeschaeftsjahrBeanConstants {

	public static final String TABLE_NAME = "projekt_gemeinkosten_geschaeftsjahr";

	public static final String SPALTE_A_GEMEINKOSTEN_ID = "a_gemeinkosten_id";
	public static final String SPALTE_GESCHAEFTSJAHR_ID = "geschaeftsjahr_id";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_PROJEKT_KOPF_ID = "projekt_kopf_id";
	public static final String SPALTE_VALUE = "value";

}
