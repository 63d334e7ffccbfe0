/*
 * Names the geschaeftsjahr table and its column keys as constants, inherited by
 * GeschaeftsjahrBean, whose accessors still spell the same strings inline.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface GeschaeftsjahrBeanConstants {
	
	/** @category Tabellenname */
	public static final String TABLE_NAME = "geschaeftsjahr";

	/** @category SPALTENNAMEN */
	public static final String SPALTE_BEGINN = "beginn";
	public static final String SPALTE_COMPANY_ID = "company_id";
	public static final String SPALTE_ENDE = "ende";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_IS_ABGESCHLOSSEN = "is_abgeschlossen";
}
