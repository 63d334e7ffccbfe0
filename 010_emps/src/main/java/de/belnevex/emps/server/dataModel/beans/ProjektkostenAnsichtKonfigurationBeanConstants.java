/*
 * Holds the table name and column-name strings for the view-configuration table, which
 * ProjektkostenAnsichtKonfigurationBean uses to locate column indexes and write values. Its
 * TABLE_NAME equals the name ProjektkostenAnsichtBean builds: "projektkosten_ansicht" +
 * "_konfiguration" gives "projektkosten_ansicht_konfiguration".
 */
package de.belnevex.emps.server.dataModel.beans;

/**
 * Each value must match a key in getObjectKeys(). Otherwise indexOf returns -1, and the bean
 * caches that -1 in a static field for all instances. SPALTE_PROJEKTKOSTEN_ANSICHT_ID also equals
 * the column named in the parent's dependency lookup.
 */
public interface ProjektkostenAnsichtKonfigurationBeanConstants {
	// Bean Information
	public static final String TABLE_NAME = "projektkosten_ansicht_konfiguration";

	// Liste aller Spalten aus der Datenbank
		/**
		 * Spalte ANZEIGE_LEVEL_UNTER_PROJEKTWURZEL
		 */
		public static final String SPALTE_ANZEIGE_LEVEL_UNTER_PROJEKTWURZEL = "anzeige_level_unter_projektwurzel";
		/**
		 * Spalte ANZEIGE_LEVEL_AUF_PROJEKTWURZEL
		 */
		public static final String SPALTE_ANZEIGE_LEVEL_AUF_PROJEKTWURZEL = "anzeige_level_auf_projektwurzel";
		/**
		 * Spalte EXTRA_AUSGEWIESEN_UNTER_PROJEKTWURZEL
		 */
		public static final String SPALTE_EXTRA_AUSGEWIESEN_UNTER_PROJEKTWURZEL = "extra_ausgewiesen_unter_projektwurzel";
		/**
		 * Spalte EXTRA_AUSGEWIESEN_AUF_PROJEKTWURZEL
		 */
		public static final String SPALTE_EXTRA_AUSGEWIESEN_AUF_PROJEKTWURZEL = "extra_ausgewiesen_auf_projektwurzel";
		/**
		 * Spalte WIRD_GERECHNET_UNTER_PROJEKTWURZEL
		 */
		public static final String SPALTE_WIRD_GERECHNET_UNTER_PROJEKTWURZEL = "wird_gerechnet_unter_projektwurzel";
		/**
		 * Spalte WIRD_GERECHNET_AUF_PROJEKTWURZEL
		 */
		public static final String SPALTE_WIRD_GERECHNET_AUF_PROJEKTWURZEL = "wird_gerechnet_auf_projektwurzel";
		/**
		 * Spalte KONTOELEMENT_ID
		 */
		public static final String SPALTE_KONTOELEMENT_ID = "kontoelement_id";
		/**
		 * Spalte PROJEKTKOSTEN_ANSICHT_ID
		 */
		public static final String SPALTE_PROJEKTKOSTEN_ANSICHT_ID = "projektkosten_ansicht_id";
		/**
		 * Spalte ID
		 */
		public static final String SPALTE_ID = "id";
}
