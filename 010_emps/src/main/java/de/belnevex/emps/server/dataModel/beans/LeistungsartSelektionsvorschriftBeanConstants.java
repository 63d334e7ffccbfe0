package de.belnevex.emps.server.dataModel.beans;

/**
 * Column names for table "leistungsart_selektionsvorschrift"; each *_ID column holds the id of
 * another persisted object.
 */
public interface LeistungsartSelektionsvorschriftBeanConstants {

/**
 * Der Name der Tabelle.
 */
 public static final String TABLE_NAME = "leistungsart_selektionsvorschrift";

	/**
	 * Spalte für das Attribut {@link #getZielLeistungsartId() zielLeistungsartId}.
	 */
	 public static final String SPALTE_ZIEL_LEISTUNGSART_ID = "ziel_leistungsart_id";

	/**
	 * Spalte für das Attribut {@link #getStandardLeistungsartId() standardLeistungsartId}.
	 */
	 public static final String SPALTE_STANDARD_LEISTUNGSART_ID = "standard_leistungsart_id";

	/**
	 * Spalte für das Attribut {@link #getOrdnungsknotenId() ordnungsknotenId}.
	 */
	 public static final String SPALTE_ORDNUNGSKNOTEN_ID = "ordnungsknoten_id";

	/**
	 * Spalte für das Attribute {@link #getId() id}.
	 */
	 public static final String SPALTE_ID = "id";
}
