/*
 * Table and column names for arbeitspaket_anlegen_regel. ArbeitspaketAnlegenRegelBean passes them
 * to setDataElement and to getObjectKeys().indexOf, so each value must match a data key exactly.
 */
package de.belnevex.emps.server.dataModel.beans;

/**
 * Diese Datei enthält alle Tabellenspaltennamen.
 *
 *
 */
public interface ArbeitspaketAnlegenRegelBeanConstants {
	/**
	 * Name der Tabelle der Bean.
	 */
	public static final String TABLE_NAME = "arbeitspaket_anlegen_regel";

	public static final String SPALTE_ARBEITSPAKET_BEZEICHNUNG = "arbeitspaket_bezeichnung";
	/**
	 * Read into a primitive boolean, so a null value throws NullPointerException on unboxing.
	 */
	public static final String SPALTE_ARBEITSPAKET_BUCHUNGSBESCHRAENKT = "arbeitspaket_buchungsbeschraenkt";
	public static final String SPALTE_ARBEITSPAKET_NUMMER = "arbeitspaket_nummer";
	public static final String SPALTE_ARBEITSPAKET_PLANSTUNDEN = "arbeitspaket_planstunden";
	/**
	 * Holds a Long id that the bean resolves to an object.
	 */
	public static final String SPALTE_ARBEITSPAKET_VERANTWORTLICHER = "arbeitspaket_verantwortlicher";
	public static final String SPALTE_EMAIL_AN = "email_an";
	public static final String SPALTE_EMAIL_BCC = "email_bcc";
	public static final String SPALTE_EMAIL_CC = "email_cc";
	public static final String SPALTE_EMAIL_ENABLED = "email_enabled";
	public static final String SPALTE_ID = "id";
	/**
	 * Holds a Long id that the bean resolves to an object.
	 */
	public static final String SPALTE_ORDNUNGSKNOTEN_ID = "ordnungsknoten_id";
	public static final String SPALTE_PROJEKTELEMENT = "projektelement";


}
