package de.belnevex.emps.server.dataModel.beans;

/**
 * Column names for x_crmbereichfilter_zusatzfelder; each string must match an entry of
 * getObjectKeys for the bean's index lookup.
 */
public interface XCrmbereichfilterZusatzfelderBeanConstants {

	/**
	 * Konstante für den Tabellennamen: x_crmbereichfilter_zusatzfelder
	 */
	public static final String TABLE_NAME = "x_crmbereichfilter_zusatzfelder";

	/**
	 * Tabellenspalte für das Feld crmBereichFilterId <br>
	 * Java-Typ: {@link Long}
	 */
	public static final String SPALTE_CRM_BEREICH_FILTER_ID = "crm_bereich_filter_id";

	/**
	 * Tabellenspalte für die Id <br>
	 * Java-Typ: {@link Long}
	 */
	public static final String SPALTE_ID = "id";

	/**
	 * Tabellenspalte für das Feld kontaktZusatzfelderId <br>
	 * Java-Typ: {@link Long}
	 */
	public static final String SPALTE_KONTAKT_ZUSATZFELDER_ID = "kontakt_zusatzfelder_id";

	/**
	 * Tabellenspalte für das Feld vergleichsoperator <br>
	 * Java-Typ: java.lang.String
	 */
	public static final String SPALTE_VERGLEICHSOPERATOR = "vergleichsoperator";

	/**
	 * Tabellenspalte für das Feld vordefiniertesFeld <br>
	 * Java-Typ: java.lang.String
	 */
	public static final String SPALTE_VORDEFINIERTES_FELD = "vordefiniertes_feld";

	/**
	 * Tabellenspalte für das Feld wert <br>
	 * Java-Typ: java.lang.String
	 */
	public static final String SPALTE_WERT = "wert";

}
