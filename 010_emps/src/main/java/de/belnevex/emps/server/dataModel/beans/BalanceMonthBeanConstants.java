/*
 * Names the balance_month table and its columns. BalanceMonthBean uses these strings both to find
 * each column's position in getObjectKeys() and to address columns in its setters.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface BalanceMonthBeanConstants {
	public static final String TABLE_NAME = "balance_month";
	public static final String SPALTE_PERSON_DIE_LETZTE_AENDERUNG_DURCHGEFUEHRT_HAT_ID = "person_die_letzte_aenderung_durchgefuehrt_hat_id";
	public static final String SPALTE_TAG_DER_GEAENDERT_WURDE = "tag_der_geaendert_wurde";
	public static final String SPALTE_LETZTE_AENDERUNG = "letzte_aenderung";
	public static final String SPALTE_BEMERKUNG = "bemerkung";
	public static final String SPALTE_ANGERECHNETE_ZEIT = "angerechnete_zeit";
	public static final String SPALTE_JAHR = "jahr";
	public static final String SPALTE_SOLL_ZEIT = "soll_zeit";
	public static final String SPALTE_UEBERTRAG = "uebertrag";
	public static final String SPALTE_MONAT = "monat";
	public static final String SPALTE_IST_ZEIT = "ist_zeit";
	public static final String SPALTE_PERSON_ID = "person_id";
	/**
	 * id has no accessor in BalanceMonthBean and sits here alongside the data columns.
	 */
	public static final String SPALTE_ID = "id";
}
