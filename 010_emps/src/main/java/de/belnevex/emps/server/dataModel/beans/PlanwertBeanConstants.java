package de.belnevex.emps.server.dataModel.beans;

/**
 * @generated
 */
public interface PlanwertBeanConstants {
	/**
	 * @generated
	 */
	public static final String TABLE_NAME = "planwert";
	/**
	 * Prognose-Planwert
	 * @generated
	 */
	public static final String SPALTE_IS_PROGNOSE = "is_prognose";
	/**
	 * Planeinheit IsStunden
	 * @generated
	 */
	public static final String SPALTE_IS_STUNDEN = "is_stunden";
	/**
	 * An dieses Objekt ist ein Planwert gebunden
	 * @generated
	 */
	public static final String SPALTE_APZUORDNUNG_SKILLS_ID = "apzuordnung_skills_id";
	/**
	 * An dieses Objekt ist ein Planwert gebunden
	 * @generated
	 */
	public static final String SPALTE_APZUORDNUNG_TEAM_ID = "apzuordnung_team_id";
	/**
	 * An dieses Objekt ist ein Planwert gebunden
	 * @generated
	 */
	public static final String SPALTE_APZUORDNUNG_PERSON_ID = "apzuordnung_person_id";
	/**
	 * An dieses Objekt ist ein Planwert gebunden
	 * @generated
	 */
	public static final String SPALTE_PROJEKTELEMENT_ID = "projektelement_id";
	/**
	 * An dieses Objekt ist ein Planwert gebunden
	 * @generated
	 */
	public static final String SPALTE_ARBEITSPAKET_ID = "arbeitspaket_id";
	/**
	 * Optionales Kommentarfeld.
	 * @generated
	 */
	public static final String SPALTE_KOMMENTAR = "kommentar";
	/**
	 * Referenz auf den letzten Editor
	 * @generated
	 */
	public static final String SPALTE_PERSON_ID = "person_id";
	/**
	 * Zeitstempel der letzten Änderung des Planwertes
	 * @generated
	 */
	public static final String SPALTE_AENDERUNGSZEIT = "aenderungszeit";
	/**
	 * @generated
	 */
	public static final String SPALTE_WERT = "wert";
	/**
	 * @generated
	 */
	public static final String SPALTE_ID = "id";
	

}
