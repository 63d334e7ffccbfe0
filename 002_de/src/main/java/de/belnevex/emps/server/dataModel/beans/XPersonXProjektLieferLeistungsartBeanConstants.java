/*
 * Holds the table name and column keys used by the bean above. Reads look a key up with
 * getObjectKeys().indexOf, so a key must match the string in the key list exactly, or the lookup
 * yields -1.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface XPersonXProjektLieferLeistungsartBeanConstants 
{
	public static final String TABLE_NAME = "x_person_x_projekt_liefer_leistungsart";
	public static final String SPALTE_END_DATE = "end_date";
	public static final String SPALTE_END_ZEITMARKE_ID = "end_zeitmarke_id";
	public static final String SPALTE_END_ZEITMARKE_PUFFERZEIT = "end_zeitmarke_pufferzeit";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_IS_INTERN = "is_intern";
	public static final String SPALTE_PERSON_ID = "person_id";
	public static final String SPALTE_PLAN = "plan";
	public static final String SPALTE_START_DATE = "start_date";
	public static final String SPALTE_START_ZEITMARKE_ID = "start_zeitmarke_id";
	public static final String SPALTE_START_ZEITMARKE_PUFFERZEIT = "start_zeitmarke_pufferzeit";
	public static final String SPALTE_X_PROJEKT_LIEFERLEISTUNGSART_ID = "x_projekt_lieferleistungsart_id";
}
