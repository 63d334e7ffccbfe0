package de.belnevex.emps.server.dataModel.beans;

/**
 * Column names of table projektkosten_ansicht; the getters and setters of ProjektkostenAnsichtBean
 * resolve fields through these strings, so they must match the database columns exactly.
 */
public interface ProjektkostenAnsichtBeanConstants {
	// Bean Information
	public static final String TABLE_NAME = "projektkosten_ansicht";

	// Liste aller Spalten aus der Datenbank
		/**
		 * Spalte COPQ
		 */
		public static final String SPALTE_COPQ = "copq";
		/**
		 * Spalte PROJEKTWURZEL_KOSTEN_MINUS_EXTRA_AUSGEWIESEN
		 */
		public static final String SPALTE_PROJEKTWURZEL_KOSTEN_MINUS_EXTRA_AUSGEWIESEN = "projektwurzel_kosten_minus_extra_ausgewiesen";
		/**
		 * Spalte ZEIGE_PROJEKTWURZEL_KOSTEN
		 */
		public static final String SPALTE_ZEIGE_PROJEKTWURZEL_KOSTEN = "zeige_projektwurzel_kosten";
		/**
		 * Spalte DEFAULT_ANSICHT
		 */
		public static final String SPALTE_DEFAULT_ANSICHT = "default_ansicht";
		/**
		 * Spalte VISIBLE
		 */
		public static final String SPALTE_VISIBLE = "visible";
		/**
		 * Spalte POS
		 */
		public static final String SPALTE_POS = "pos";
		/**
		 * Spalte KONTOELEMENT_ID
		 */
		public static final String SPALTE_KONTOELEMENT_ID = "kontoelement_id";
		/**
		 * Spalte PROJEKTANSICHT
		 */
		public static final String SPALTE_PROJEKTANSICHT = "projektansicht";
		/**
		 * Spalte ID
		 */
		public static final String SPALTE_ID = "id";
}
