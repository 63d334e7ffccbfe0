/*
 * Names the ergaenzende_angabe table and the column keys that ErgaenzendeAngabeBean uses both to
 * find a column's position in the key list and to write its value.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface ErgaenzendeAngabeBeanConstants {

	public static final String TABLE_NAME = "ergaenzende_angabe";

	public static final String SPALTE_FREIGABE_A = "freigabe_a";

	public static final String SPALTE_FREIGABE_B = "freigabe_b";

	/**
	 * The id column is named here but has no typed accessor in ErgaenzendeAngabeBean.
	 */
	public static final String SPALTE_ID = "id";

	public static final String SPALTE_POSITION = "position";

	public static final String SPALTE_SD_BELEG_ID = "sd_beleg_id";

	public static final String SPALTE_TEXT_A = "text_a";

	public static final String SPALTE_TEXT_B = "text_b";

	public static final String SPALTE_TEXT_C = "text_c";

	public static final String SPALTE_WIRD_GEPRUEFT = "wird_geprueft";

}
