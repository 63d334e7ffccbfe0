package de.belnevex.emps.server.dataModel.beans;

/**
 * Column names for table "liefer_und_leistungsart"; the bean resolves column positions from these
 * strings.
 */
public interface LieferUndLeistungsartBeanConstants {

/**
 * Der Name der Tabelle.
 */
 public static final String TABLE_NAME = "liefer_und_leistungsart";

	/**
	 * Spalte für das Attribut {@link #getKontoelementId() kontoelementId}.
	 */
	 public static final String SPALTE_KONTOELEMENT_ID = "kontoelement_id";

	/**
	 * Spalte für das Attribut {@link #getAActivityId() aActivityId}.
	 */
	 public static final String SPALTE_A_ACTIVITY_ID = "a_activity_id";

	/**
	 * Spalte für das Attribut {@link #getIsLeaf() isLeaf}.
	 */
	 public static final String SPALTE_IS_LEAF = "is_leaf";

	/**
	 * Spalte für das Attribut {@link #getKonvertierungstyp() konvertierungstyp}.
	 */
	 public static final String SPALTE_KONVERTIERUNGSTYP = "konvertierungstyp";

	/**
	 * Spalte für das Attribut {@link #getLieferUndLeistungsartenTypId() lieferUndLeistungsartenTypId}.
	 */
	 public static final String SPALTE_LIEFER_UND_LEISTUNGSARTEN_TYP_ID = "liefer_und_leistungsarten_typ_id";

	/**
	 * Spalte für das Attribut {@link #getGemeinkostenFaktor() gemeinkostenFaktor}.
	 */
	 public static final String SPALTE_GEMEINKOSTEN_FAKTOR = "gemeinkosten_faktor";

	/**
	 * Spalte für das Attribut {@link #getIsStundenTraeger() isStundenTraeger}.
	 */
	 public static final String SPALTE_IS_STUNDEN_TRAEGER = "is_stunden_traeger";

	/**
	 * Spalte für das Attribut {@link #getLieferUndLeistungsartId() lieferUndLeistungsartId}.
	 */
	 public static final String SPALTE_LIEFER_UND_LEISTUNGSART_ID = "liefer_und_leistungsart_id";

	/**
	 * Spalte für das Attribut {@link #getBeschreibung() beschreibung}.
	 */
	 public static final String SPALTE_BESCHREIBUNG = "beschreibung";

	/**
	 * Spalte für das Attribut {@link #getName() name}.
	 */
	 public static final String SPALTE_NAME = "name";

	/**
	 * Spalte für das Attribute {@link #getId() id}.
	 */
	 public static final String SPALTE_ID = "id";
}
