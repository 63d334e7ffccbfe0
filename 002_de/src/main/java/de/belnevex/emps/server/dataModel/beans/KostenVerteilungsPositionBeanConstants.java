package de.belnevex.emps.server.dataModel.beans;

/**
 * Die Klasse {@link KostenVerteilungsPositionBeanConstants} definiert Konstanten die
 * vielfach innerhalb der Klassen {@link KostenVerteilungsPosition} und
 * {@link KostenVerteilungsPositionBean} verwendet werden
 */
public interface KostenVerteilungsPositionBeanConstants
{
	/** Objektbezeichnung des Objektes in der Datenbank */
	public static final String TABLE_NAME = "kosten_verteilungs_position";

	/** Spaltenname */
	public static final String SPALTE_A_KONTO_KLASSE_ID = "a_konto_klasse_id";

	/** Spaltenname */
	public static final String SPALTE_ID = "id";

	/** Spaltenname */
	public static final String SPALTE_POSITIONS_NUMMER = "positions_nummer";

	/** Spaltenname */
	public static final String SPALTE_PROJEKTELEMENT_ID = "projektelement_id";

}
