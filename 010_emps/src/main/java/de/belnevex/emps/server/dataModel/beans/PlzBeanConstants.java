package de.belnevex.emps.server.dataModel.beans;

/**
 * @generated
 */
public interface PlzBeanConstants {
	/**
	 * @generated
	 */
	public static final String TABLE_NAME = "plz";
	/**
	 * Fremdschlüssel auf das Land
	 * @generated
	 */
	public static final String SPALTE_COUNTRY_ID = "country_id";
	/**
	 * @generated
	 */
	public static final String SPALTE_ID = "id";
	/**
	 * Fremdschlüssel auf das Bundesland
	 * @generated
	 */
	public static final String SPALTE_STATE_ID = "state_id";
	/**
	 * Die Stadt
	 * @generated
	 */
	public static final String SPALTE_CITY = "city";
	/**
	 * Postleitzahl
	 * @generated
	 */
	public static final String SPALTE_PLZ = "plz";
	

}
