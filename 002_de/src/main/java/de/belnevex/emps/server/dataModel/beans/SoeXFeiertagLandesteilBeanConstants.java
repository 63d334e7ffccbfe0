/*
 * Column names and table name for soe_x_feiertag_landesteil rows, which link soe_feiertag_id and
 * soe_landesteil_id. The bean's setters cut gueltig_ab and gueltig_bis to the date alone.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface SoeXFeiertagLandesteilBeanConstants {

	public static final String TABLE_NAME = "soe_x_feiertag_landesteil";
	/*
	*Spalten für Java Objekt
	*/
	public static final String SPALTE_GUELTIG_AB = "gueltig_ab";
	public static final String SPALTE_GUELTIG_BIS = "gueltig_bis";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_SOE_FEIERTAG_ID = "soe_feiertag_id";
	public static final String SPALTE_SOE_LANDESTEIL_ID = "soe_landesteil_id";

}
