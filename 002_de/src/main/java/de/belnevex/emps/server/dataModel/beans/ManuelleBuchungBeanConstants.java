package de.belnevex.emps.server.dataModel.beans;

/**
 * Column names of the manuelle_buchung table. They are used as lookup keys in
 * getObjectKeys().indexOf, so each value must equal the key name exactly, or the cached index
 * becomes -1.
 */
public interface ManuelleBuchungBeanConstants
{

	/**
	 * Tabellenname
	 */
	public static final String TABLE_NAME = "manuelle_buchung";

	/**
	 * Variablennamen der Tabelle manuelle_buchung
	 */

	/**
	 * Spaltenname von a_manuelle_buchung_typ_id
	 */
	public static final String SPALTE_A_MANUELLE_BUCHUNG_TYP_ID = "a_manuelle_buchung_typ_id";

	/**
	 * Spaltenname von a_taetigkeit_id
	 */
	public static final String SPALTE_A_TAETIGKEIT_ID = "a_taetigkeit_id";

	/**
	 * Spaltenname von bemerkung
	 */
	public static final String SPALTE_BEMERKUNG = "bemerkung";

	/**
	 * Spaltenname von buchungspflicht
	 */
	public static final String SPALTE_BUCHUNGSPFLICHT = "buchungspflicht";

	/**
	 * Spaltenname von datum
	 */
	public static final String SPALTE_DATUM = "datum";

	/**
	 * Spaltenname von id
	 */
	public static final String SPALTE_ID = "id";

	/**
	 * Spaltenname von is_aussendienst
	 */
	public static final String SPALTE_IS_AUSSENDIENST = "is_aussendienst";

	/**
	 * Spaltenname von is_monatskorrektur
	 */
	public static final String SPALTE_IS_MONATSKORREKTUR = "is_monatskorrektur";

	/**
	 * Spaltenname von minuten
	 */
	public static final String SPALTE_MINUTEN = "minuten";

	/**
	 * Spaltenname von person_id
	 */
	public static final String SPALTE_PERSON_ID = "person_id";

	/**
	 * Spaltenname von stand_geleistet
	 */
	public static final String SPALTE_STAND_GELEISTET = "stand_geleistet";

}
