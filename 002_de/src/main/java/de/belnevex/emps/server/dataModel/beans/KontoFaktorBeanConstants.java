package de.belnevex.emps.server.dataModel.beans;

/**
 * Die Klasse {@link KontoFaktorBeanConstants} definiert Konstanten die
 * vielfach innerhalb der Klassen {@link KontoFaktor} und
 * {@link KontoFaktorBean} verwendet werden
 */
public interface KontoFaktorBeanConstants
{
	/** Objektbezeichnung des Objektes in der Datenbank */
	public static final String TABLE_NAME = "konto_faktor";

	/** Spaltenname */
	public static final String SPALTE_FAKTOR = "faktor";

	/** Spaltenname */
	public static final String SPALTE_GUELTIG_AB_JAHR = "gueltig_ab_jahr";

	/** Spaltenname */
	public static final String SPALTE_GUELTIG_AB_MONAT = "gueltig_ab_monat";

	/** Spaltenname */
	public static final String SPALTE_ID = "id";

	/** Spaltenname */
	public static final String SPALTE_KONTOELEMENT_ID = "kontoelement_id";

}
