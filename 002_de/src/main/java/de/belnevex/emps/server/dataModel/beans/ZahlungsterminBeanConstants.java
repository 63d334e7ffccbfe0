package de.belnevex.emps.server.dataModel.beans;

/**
 * <p>Represents table zahlungstermin in database.</p>
 */
public interface ZahlungsterminBeanConstants
{
	/**
	 * <p>Name of table zahlungstermin in database.</p>
	 */
	public static final String TABLE_NAME = "zahlungstermin";

	/**
	 * <p>Name of column angelegt_am in database.</p>
	 */
	public static final String SPALTE_ANGELEGT_AM = "angelegt_am";
	/**
	 * <p>Name of column betrag in database.</p>
	 */
	public static final String SPALTE_BETRAG = "betrag";
	/**
	 * <p>Name of column faktor in database.</p>
	 */
	public static final String SPALTE_FAKTOR = "faktor";
	/**
	 * <p>Name of column id in database.</p>
	 */
	public static final String SPALTE_ID = "id";
	/**
	 * <p>Name of column kommentar in database.</p>
	 */
	public static final String SPALTE_KOMMENTAR = "kommentar";
	/**
	 * <p>Name of column sd_beleg_id in database.</p>
	 */
	public static final String SPALTE_SD_BELEG_ID = "sd_beleg_id";
	/**
	 * <p>Name of column termin in database.</p>
	 */
	public static final String SPALTE_TERMIN = "termin";
	/**
	 * <p>Name of column uses_faktor in database.</p>
	 */
	public static final String SPALTE_USES_FAKTOR = "uses_faktor";
}
