package de.belnevex.emps.server.dataModel.beans;

/**
 * Die Klasse {@link KontoelementBeanConstants} definiert Konstanten die
 * vielfach innerhalb der Klassen {@link Kontoelement} und
 * {@link KontoelementBean} verwendet werden
 */
public interface KontoelementBeanConstants
{
	/** Objektbezeichnung des Objektes in der Datenbank */
	public static final String TABLE_NAME = "kontoelement";

	/** Spaltenname */
	public static final String SPALTE_GUELTIG_BIS_JAHR = "gueltig_bis_jahr";

	/** Spaltenname */
	public static final String SPALTE_GUELTIG_BIS_MONAT = "gueltig_bis_monat";

	/** Spaltenname */
	public static final String SPALTE_GUELTIG_VON_JAHR = "gueltig_von_jahr";

	/** Spaltenname */
	public static final String SPALTE_GUELTIG_VON_MONAT = "gueltig_von_monat";

	/** Spaltenname */
	public static final String SPALTE_HAS_GUELTIGKEITS_ZEITRAUM = "has_gueltigkeits_zeitraum";

	/** Spaltenname */
	public static final String SPALTE_ID = "id";

	/** Spaltenname */
	public static final String SPALTE_IS_ERLOES_KONTO = "is_erloes_konto";

	/** Spaltenname */
	public static final String SPALTE_IS_IMPORTIERT = "is_importiert";

	/** Spaltenname */
	public static final String SPALTE_IS_INTERN = "is_intern";

	/** Spaltenname */
	public static final String SPALTE_IS_RECHEN_KONTO = "is_rechen_konto";

	/** Spaltenname */
	public static final String SPALTE_IS_STUNDENTRAEGER = "is_stundentraeger";

	/** Spaltenname */
	public static final String SPALTE_IS_VIRTUAL = "is_virtual";

	/** Spaltenname */
	public static final String SPALTE_ISDEFAULT = "isdefault";

	/** Spaltenname */
	public static final String SPALTE_ISKONTO = "iskonto";

	/** Spaltenname */
	public static final String SPALTE_KONTOELEMENT_ID = "kontoelement_id";

	/** Spaltenname */
	public static final String SPALTE_NAME = "name";

	/** Spaltenname */
	public static final String SPALTE_NUMMER = "nummer";

	/** Spaltenname */
	public static final String SPALTE_PLAN_BERECHNUNG = "plan_berechnung";

	/** Spaltenname */
	public static final String SPALTE_RECHNE_NUR_KOSTEN = "rechne_nur_kosten";

	/** Spaltenname */
	public static final String SPALTE_SHOW_LEVEL = "show_level";

	/** Spaltenname */
	public static final String SPALTE_SHOW_ON_ROOT_ONLY = "show_on_root_only";

	/** Spaltenname */
	public static final String SPALTE_SHOW_PERMANENT = "show_permanent";

	/** Spaltenname */
	public static final String SPALTE_WIRD_GERECHNET = "wird_gerechnet";

}
