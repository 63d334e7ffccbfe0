/*
 * Holds the table name and the column-name strings for statusbericht_qcm_kostenaenderung, which
 * the bean class picks up by implementing this interface. The bean uses each name both as the key
 * for setDataElement and as the value it searches for in getObjectKeys(). A name must therefore
 * match the key used there exactly, or the cached index becomes -1.
 */
package de.belnevex.emps.server.dataModel.beans;

/**
 * Konstanten für die Tabelle statusbericht_qcm_kostenaenderung
 *
 *
 */

public interface StatusberichtQcmKostenaenderungBeanConstants {
 
	/**
	* der Name der Tabelle in der Datenbank
	*/
	public static final String TABLE_NAME = "statusbericht_qcm_kostenaenderung";
	
	public static final String SPALTE_ID = "id";
	/**
	 * The order of these constants sets no column position. The bean finds each position at
	 * runtime in getObjectKeys().
	 */
	public static final String SPALTE_KOSTENAENDERUNG_ABGELEHNT = "kostenaenderung_abgelehnt";
	public static final String SPALTE_KOSTENAENDERUNG_FREIGEGEBEN = "kostenaenderung_freigegeben";
	public static final String SPALTE_KOSTENAENDERUNG_FREIGEGEBEN_PERSON_ID = "kostenaenderung_freigegeben_person_id";
	public static final String SPALTE_KOSTENAENDERUNG_ID = "kostenaenderung_id";
	public static final String SPALTE_KOSTENAENDERUNG_KOSTEN_ABSOLUT = "kostenaenderung_kosten_absolut";
	public static final String SPALTE_KOSTENAENDERUNG_KOSTEN_FINAL = "kostenaenderung_kosten_final";
	public static final String SPALTE_KOSTENAENDERUNG_KOSTEN_GEWICHTET = "kostenaenderung_kosten_gewichtet";
	public static final String SPALTE_KOSTENAENDERUNG_STUNDEN_ABSOLUT = "kostenaenderung_stunden_absolut";
	public static final String SPALTE_KOSTENAENDERUNG_STUNDEN_FINAL = "kostenaenderung_stunden_final";
	public static final String SPALTE_KOSTENAENDERUNG_STUNDEN_GEWICHTET = "kostenaenderung_stunden_gewichtet";
	public static final String SPALTE_KOSTENAENDERUNG_UEBERTRAGEN = "kostenaenderung_uebertragen";
	/**
	 * Along with the freigegeben_person, kostenaenderung, vorgang_status and vorgang_typ ids, this
	 * is one of the columns the bean reads as a Long id and resolves to an object.
	 */
	public static final String SPALTE_STATUSBERICHT_PROJEKTELEMENT_ID = "statusbericht_projektelement_id";
	public static final String SPALTE_VORGANG_ANGELEGT_AM = "vorgang_angelegt_am";
	public static final String SPALTE_VORGANG_BETREFF = "vorgang_betreff";
	public static final String SPALTE_VORGANG_FAELLIG_AM = "vorgang_faellig_am";
	public static final String SPALTE_VORGANG_NUMMER = "vorgang_nummer";
	public static final String SPALTE_VORGANG_STATUS_ID = "vorgang_status_id";
	public static final String SPALTE_VORGANG_TYP_ID = "vorgang_typ_id";
	public static final String SPALTE_VORGANG_WAHRSCHEINLICHKEIT = "vorgang_wahrscheinlichkeit";
	public static final String SPALTE_WIRD_BERUECKSICHTIGT_IN_PROGNOSE = "wird_beruecksichtigt_in_prognose";

	
}
