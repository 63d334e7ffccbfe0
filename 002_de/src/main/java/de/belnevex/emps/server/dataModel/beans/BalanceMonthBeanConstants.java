/*
 * Names the balance_month table and its columns. BalanceMonthBean implements this interface so it
 * can use the SPALTE_ constants unqualified, both to find column positions in getObjectKeys() and
 * to address values in setDataElement. SPALTE_ID has no accessor in the bean.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface BalanceMonthBeanConstants
{
	static public final String TABLE_NAME = "balance_month";
	static public final String SPALTE_ANGERECHNETE_ZEIT = "angerechnete_zeit";
	static public final String SPALTE_BEMERKUNG = "bemerkung";
	static public final String SPALTE_ID = "id";
	static public final String SPALTE_IST_ZEIT = "ist_zeit";
	static public final String SPALTE_JAHR = "jahr";
	static public final String SPALTE_LETZTE_AENDERUNG = "letzte_aenderung";
	static public final String SPALTE_MONAT = "monat";
	static public final String SPALTE_PERSON_DIE_LETZTE_AENDERUNG_DURCHGEFUEHRT_HAT_ID = "person_die_letzte_aenderung_durchgefuehrt_hat_id";
	static public final String SPALTE_PERSON_ID = "person_id";
	static public final String SPALTE_SOLL_ZEIT = "soll_zeit";
	static public final String SPALTE_TAG_DER_GEAENDERT_WURDE = "tag_der_geaendert_wurde";
	static public final String SPALTE_UEBERTRAG = "uebertrag";
}
