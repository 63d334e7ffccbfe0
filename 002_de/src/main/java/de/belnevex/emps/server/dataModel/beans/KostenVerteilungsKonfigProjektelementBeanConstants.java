package de.belnevex.emps.server.dataModel.beans;

/**
 * Die Klasse {@link KostenVerteilungsKonfigProjektelementBeanConstants} definiert Konstanten die
 * vielfach innerhalb der Klassen {@link KostenVerteilungsKonfigProjektelement} und
 * {@link KostenVerteilungsKonfigProjektelementBean} verwendet werden
 */
public interface KostenVerteilungsKonfigProjektelementBeanConstants
{
	/** Objektbezeichnung des Objektes in der Datenbank */
	public static final String TABLE_NAME = "kosten_verteilungs_konfig_projektelement";

	/** Spaltenname */
	public static final String SPALTE_ID = "id";

	/** Spaltenname */
	public static final String SPALTE_IS_PLANKOSTEN_VERTEILUNG = "is_plankosten_verteilung";

	/** Spaltenname */
	public static final String SPALTE_PERSON_ID = "person_id";

	/** Spaltenname */
	public static final String SPALTE_PROJEKTELEMENT_ID = "projektelement_id";

	/** Spaltenname */
	public static final String SPALTE_TIMESTAMP = "timestamp";

}
