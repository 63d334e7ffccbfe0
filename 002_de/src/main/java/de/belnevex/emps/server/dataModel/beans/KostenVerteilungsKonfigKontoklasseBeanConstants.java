package de.belnevex.emps.server.dataModel.beans;

/**
 * Die Klasse {@link KostenVerteilungsKonfigKontoklasseBeanConstants} definiert Konstanten die
 * vielfach innerhalb der Klassen {@link KostenVerteilungsKonfigKontoklasse} und
 * {@link KostenVerteilungsKonfigKontoklasseBean} verwendet werden
 */
public interface KostenVerteilungsKonfigKontoklasseBeanConstants
{
	/** Objektbezeichnung des Objektes in der Datenbank */
	public static final String TABLE_NAME = "kosten_verteilungs_konfig_kontoklasse";

	/** Spaltenname */
	public static final String SPALTE_A_KONTO_KLASSE_ID = "a_konto_klasse_id";

	/** Spaltenname */
	public static final String SPALTE_ID = "id";

	/** Spaltenname */
	public static final String SPALTE_IS_EINFACHE_PLANKOSTEN_VERTEILUNG = "is_einfache_plankosten_verteilung";

	/** Spaltenname */
	public static final String SPALTE_IS_LINEARE_PLANKOSTEN_VERTEILUNG = "is_lineare_plankosten_verteilung";

	/** Spaltenname */
	public static final String SPALTE_PERSON_ID = "person_id";

	/** Spaltenname */
	public static final String SPALTE_PROJEKTELEMENT_ID = "projektelement_id";

	/** Spaltenname */
	public static final String SPALTE_TIMESTAMP = "timestamp";

}
