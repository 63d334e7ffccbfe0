/*
 * Table and column names of "auswahl_verfahren". AuswahlVerfahrenBean uses them both to find
 * column positions in getObjectKeys and as keys for setDataElement.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface AuswahlVerfahrenBeanConstants {
	public static final String TABLE_NAME = "auswahl_verfahren";

	public static final String SPALTE_DURCHFUEHRUNGS_UHRZEIT_ENDE = "durchfuehrungs_uhrzeit_ende";

	public static final String SPALTE_DURCHFUEHRUNGS_UHRZEIT_START = "durchfuehrungs_uhrzeit_start";

	/**
	 * The two date columns are written by their setters through DateUtil.getOnlyDate and read back
	 * cast to DateUtil.
	 */
	public static final String SPALTE_DURCHFUEHRUNGS_DATUM_ENDE = "durchfuehrungs_datum_ende";

	public static final String SPALTE_DURCHFUEHRUNGS_DATUM_START = "durchfuehrungs_datum_start";

	public static final String SPALTE_KURZZEICHEN = "kurzzeichen";

	/**
	 * The two columns ending in _id hold Long ids that the bean resolves to objects through
	 * getObject.
	 */
	public static final String SPALTE_A_AUSWAHL_VERFAHREN_ART_ID = "a_auswahl_verfahren_art_id";

	public static final String SPALTE_BESCHREIBUNG = "beschreibung";

	public static final String SPALTE_NAME = "name";

	public static final String SPALTE_STELLENAUSSCHREIBUNG_ID = "stellenausschreibung_id";

	public static final String SPALTE_ID = "id";
}
