package de.belnevex.emps.server.dataModel.beans;

/**
 * Interface mit statischen Konstanten hinsichtlich der Tabelle <code>Sprachen</code>.
 *
 */
public interface SprachenBeanConstants {

	/**
	 * Name der Tabelle in der Datenbank: {@value}
	 */
	public static final java.lang.String TABLE_NAME = "sprachen";
	/**
	 * Name (bzw. Index) der Spalte: {@value}
	 */
	public static final java.lang.String SPALTE_ID = "id";
	/**
	 * Name (bzw. Index) der Spalte: {@value}
	 */
	public static final java.lang.String SPALTE_IETF_TAG = "ietf_tag";
	/**
	 * Name (bzw. Index) der Spalte: {@value}
	 */
	public static final java.lang.String SPALTE_IS_ASC_FREIGEGEBEN = "is_asc_freigegeben";
	/**
	 * Name (bzw. Index) der Spalte: {@value}
	 */
	public static final java.lang.String SPALTE_IS_FREIGEGEBEN = "is_freigegeben";
	/**
	 * Name (bzw. Index) der Spalte: {@value}
	 */
	public static final java.lang.String SPALTE_IS_IN_BEARBEITUNG = "is_in_bearbeitung";
	/**
	 * Name (bzw. Index) der Spalte: {@value}
	 */
	public static final java.lang.String SPALTE_IS_QUELL_SPRACHE = "is_quell_sprache";
	/**
	 * Name (bzw. Index) der Spalte: {@value}
	 */
	public static final java.lang.String SPALTE_ISO1 = "iso1";
	/**
	 * Name (bzw. Index) der Spalte: {@value}
	 */
	public static final java.lang.String SPALTE_ISO2 = "iso2";
	/**
	 * Name (bzw. Index) der Spalte: {@value}
	 */
	public static final java.lang.String SPALTE_NAME = "name";
	/**
	 * Name (bzw. Index) der Spalte: {@value}
	 */
	public static final java.lang.String SPALTE_NAME_EN = "name_en";
	/**
	 * Name (bzw. Index) der Spalte: {@value}
	 */
	public static final java.lang.String SPALTE_NAME_IN_SPRACHE = "name_in_sprache";
	/**
	 * Name (bzw. Index) der Spalte: {@value}
	 */
	public static final java.lang.String SPALTE_SKM_ENABLED = "skm_enabled";
}
