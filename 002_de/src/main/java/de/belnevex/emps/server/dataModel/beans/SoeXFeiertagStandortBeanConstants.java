/*
 * Column names and table name for soe_x_feiertag_standort rows. SoeStandortBean's deletion check
 * finds these rows through the soe_standort_id column, and wertigkeit is read back as a Double.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface SoeXFeiertagStandortBeanConstants {

	public static final String TABLE_NAME = "soe_x_feiertag_standort";
	/*
	*Spalten für Java Objekt
	*/
	public static final String SPALTE_GUELTIG_AB = "gueltig_ab";
	public static final String SPALTE_GUELTIG_BIS = "gueltig_bis";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_SOE_FEIERTAG_ID = "soe_feiertag_id";
	public static final String SPALTE_SOE_STANDORT_ID = "soe_standort_id";
	public static final String SPALTE_WERTIGKEIT = "wertigkeit";

}
