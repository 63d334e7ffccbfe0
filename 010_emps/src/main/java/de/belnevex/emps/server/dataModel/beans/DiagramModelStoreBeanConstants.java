package de.belnevex.emps.server.dataModel.beans;

/**
 *<p>
 * Tabellen- und Spaltennamen der Tabelle diagram_model_store
 * </p>
 */
@SuppressWarnings("unused")
public interface DiagramModelStoreBeanConstants {
	/**
	 * Tabellenname in DB
	 */
	public static final String TABLE_NAME = "diagram_model_store";
	/**
	 * Bezeichnung der Spalte: axislabel_horizontal
	 * <p>
	 * Datentyp: {@link Boolean}
	 * </p>
	 */
	public static final String SPALTE_AXISLABEL_HORIZONTAL = "axislabel_horizontal";
	/**
	 * Bezeichnung der Spalte: diagramm_typ
	 * <p>
	 * Datentyp: {@link Integer}
	 * </p>
	 */
	public static final String SPALTE_DIAGRAMM_TYP = "diagramm_typ";
	/**
	 * Bezeichnung der Spalte: schriftfarbe_achse
	 * <p>
	 * Datentyp: {@link Integer}
	 * </p>
	 */
	public static final String SPALTE_SCHRIFTFARBE_ACHSE = "schriftfarbe_achse";
	/**
	 * Bezeichnung der Spalte: schriftfarbe_legende
	 * <p>
	 * Datentyp: {@link Integer}
	 * </p>
	 */
	public static final String SPALTE_SCHRIFTFARBE_LEGENDE = "schriftfarbe_legende";
	/**
	 * Bezeichnung der Spalte: schriftart_achse
	 * <p>
	 * Datentyp: {@link String}
	 * </p>
	 */
	public static final String SPALTE_SCHRIFTART_ACHSE = "schriftart_achse";
	/**
	 * Bezeichnung der Spalte: schriftart_legende
	 * <p>
	 * Datentyp: {@link String}
	 * </p>
	 */
	public static final String SPALTE_SCHRIFTART_LEGENDE = "schriftart_legende";
	/**
	 * Bezeichnung der Spalte: schriftfarbe_titel
	 * <p>
	 * Datentyp: {@link Integer}
	 * </p>
	 */
	public static final String SPALTE_SCHRIFTFARBE_TITEL = "schriftfarbe_titel";
	/**
	 * Bezeichnung der Spalte: schriftart_titel
	 * <p>
	 * Datentyp: {@link String}
	 * </p>
	 */
	public static final String SPALTE_SCHRIFTART_TITEL = "schriftart_titel";
	/**
	 * Bezeichnung der Spalte: serie15
	 * <p>
	 * Datentyp: {@link Integer}
	 * </p>
	 */
	public static final String SPALTE_SERIE15 = "serie15";
	/**
	 * Bezeichnung der Spalte: serie14
	 * <p>
	 * Datentyp: {@link Integer}
	 * </p>
	 */
	public static final String SPALTE_SERIE14 = "serie14";
	/**
	 * Bezeichnung der Spalte: serie13
	 * <p>
	 * Datentyp: {@link Integer}
	 * </p>
	 */
	public static final String SPALTE_SERIE13 = "serie13";
	/**
	 * Bezeichnung der Spalte: serie12
	 * <p>
	 * Datentyp: {@link Integer}
	 * </p>
	 */
	public static final String SPALTE_SERIE12 = "serie12";
	/**
	 * Bezeichnung der Spalte: serie11
	 * <p>
	 * Datentyp: {@link Integer}
	 * </p>
	 */
	public static final String SPALTE_SERIE11 = "serie11";
	/**
	 * Bezeichnung der Spalte: serie10
	 * <p>
	 * Datentyp: {@link Integer}
	 * </p>
	 */
	public static final String SPALTE_SERIE10 = "serie10";
	/**
	 * Bezeichnung der Spalte: serie9
	 * <p>
	 * Datentyp: {@link Integer}
	 * </p>
	 */
	public static final String SPALTE_SERIE9 = "serie9";
	/**
	 * Bezeichnung der Spalte: serie8
	 * <p>
	 * Datentyp: {@link Integer}
	 * </p>
	 */
	public static final String SPALTE_SERIE8 = "serie8";
	/**
	 * Bezeichnung der Spalte: serie7
	 * <p>
	 * Datentyp: {@link Integer}
	 * </p>
	 */
	public static final String SPALTE_SERIE7 = "serie7";
	/**
	 * Bezeichnung der Spalte: serie6
	 * <p>
	 * Datentyp: {@link Integer}
	 * </p>
	 */
	public static final String SPALTE_SERIE6 = "serie6";
	/**
	 * Bezeichnung der Spalte: serie5
	 * <p>
	 * Datentyp: {@link Integer}
	 * </p>
	 */
	public static final String SPALTE_SERIE5 = "serie5";
	/**
	 * Bezeichnung der Spalte: serie4
	 * <p>
	 * Datentyp: {@link Integer}
	 * </p>
	 */
	public static final String SPALTE_SERIE4 = "serie4";
	/**
	 * Bezeichnung der Spalte: serie3
	 * <p>
	 * Datentyp: {@link Integer}
	 * </p>
	 */
	public static final String SPALTE_SERIE3 = "serie3";
	/**
	 * Bezeichnung der Spalte: serie2
	 * <p>
	 * Datentyp: {@link Integer}
	 * </p>
	 */
	public static final String SPALTE_SERIE2 = "serie2";
	/**
	 * Bezeichnung der Spalte: serie1
	 * <p>
	 * Datentyp: {@link Integer}
	 * </p>
	 */
	public static final String SPALTE_SERIE1 = "serie1";
	/**
	 * Bezeichnung der Spalte: serie0
	 * <p>
	 * Datentyp: {@link Integer}
	 * </p>
	 */
	public static final String SPALTE_SERIE0 = "serie0";
	/**
	 * Bezeichnung der Spalte: flaechenfarbe
	 * <p>
	 * Datentyp: {@link Integer}
	 * </p>
	 */
	public static final String SPALTE_FLAECHENFARBE = "flaechenfarbe";
	/**
	 * Bezeichnung der Spalte: rahmenfarbe
	 * <p>
	 * Datentyp: {@link Integer}
	 * </p>
	 */
	public static final String SPALTE_RAHMENFARBE = "rahmenfarbe";
	/**
	 * Bezeichnung der Spalte: linienstaerke
	 * <p>
	 * Datentyp: {@link Integer}
	 * </p>
	 */
	public static final String SPALTE_LINIENSTAERKE = "linienstaerke";
	/**
	 * Bezeichnung der Spalte: orientierung_horizontal
	 * <p>
	 * Datentyp: {@link Boolean}
	 * </p>
	 */
	public static final String SPALTE_ORIENTIERUNG_HORIZONTAL = "orientierung_horizontal";
	/**
	 * Bezeichnung der Spalte: legende
	 * <p>
	 * Datentyp: {@link Boolean}
	 * </p>
	 */
	public static final String SPALTE_LEGENDE = "legende";
	/**
	 * Bezeichnung der Spalte: achsenbeschriftung
	 * <p>
	 * Datentyp: {@link Boolean}
	 * </p>
	 */
	public static final String SPALTE_ACHSENBESCHRIFTUNG = "achsenbeschriftung";
	/**
	 * Bezeichnung der Spalte: key
	 * <p>
	 * Datentyp: {@link String}
	 * </p>
	 */
	public static final String SPALTE_KEY = "key";
	/**
	 * Bezeichnung der Spalte: geschaeftsbereich_id
	 * <p>
	 * Datentyp: Long
	 * </p>
	 * <p>
	 * Fremdschlüssel: JA
	 * </p>
	 */
	public static final String SPALTE_GESCHAEFTSBEREICH_ID = "geschaeftsbereich_id";
	/**
	 * Bezeichnung der Spalte: person_id
	 * <p>
	 * Datentyp: Long
	 * </p>
	 * <p>
	 * Fremdschlüssel: JA
	 * </p>
	 */
	public static final String SPALTE_PERSON_ID = "person_id";
	/**
	 * Bezeichnung der Spalte: id
	 */
	public static final String SPALTE_ID = "id";

}
