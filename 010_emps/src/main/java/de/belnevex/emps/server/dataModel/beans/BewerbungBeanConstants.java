/*
 * Holds the table name and the column names that BewerbungBean uses, both to write by name and to
 * find each column's slot in getObjectKeys.
 */
package de.belnevex.emps.server.dataModel.beans;

/**
 * BewerbungBean implements this interface; its fields are implicitly public, static and final
 * whether or not the modifiers are written.
 */
public interface BewerbungBeanConstants {

	public static final String TABLE_NAME = "bewerbung";
	/**
	 * Each column name must match its entry in getObjectKeys exactly, because the index lookup
	 * uses indexOf, which compares whole strings with equals.
	 */
	public static final String SPALTE_GEFUNDEN_DURCH = "gefunden_durch";
	public static final String SPALTE_EINGEGANGEN_AM = "eingegangen_am";
	public static final String SPALTE_GEHALT_TAGESSATZ = "gehalt_tagessatz";
	public static final String SPALTE_GEHALT_STUNDENSATZ = "gehalt_stundensatz";
	public static final String SPALTE_GEHALT_MONAT = "gehalt_monat";
	public static final String SPALTE_GEHALT_JAHR = "gehalt_jahr";
	public static final String SPALTE_BEWERBUNGSUNTERLAGEN_ZURUECK = "bewerbungsunterlagen_zurueck";
	public static final String SPALTE_BEWERBUNGSUNTERLAGEN_VOLLSTAENDIG = "bewerbungsunterlagen_vollstaendig";
	public static final String SPALTE_KUENDIGUNGSFIRST_VORIGER_ARBEITGEBER = "kuendigungsfirst_voriger_arbeitgeber";
	public static final String SPALTE_UNBEFRISTET = "unbefristet";
	public static final String SPALTE_GEFUNDEN_WO = "gefunden_wo";
	public static final String SPALTE_GEFUNDEN_AM = "gefunden_am";
	public static final String SPALTE_WAEHRUNGS_ID = "waehrungs_id";
	public static final String SPALTE_BESCHREIBUNG = "beschreibung";
	public static final String SPALTE_WOCHENARBEITSZEIT_WUNSCH = "wochenarbeitszeit_wunsch";
	public static final String SPALTE_EINTRITTSTERMIN = "eintrittstermin";
	public static final String SPALTE_BEWERBER_ALS = "bewerber_als";
	public static final String SPALTE_ICONKEY = "iconkey";
	public static final String SPALTE_STELLENAUSSCHREIBUNG_ID = "stellenausschreibung_id";
	public static final String SPALTE_PERSON_ID = "person_id";
	public static final String SPALTE_ID = "id";

	
}
