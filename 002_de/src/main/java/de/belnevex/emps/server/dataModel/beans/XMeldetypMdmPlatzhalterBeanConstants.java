/*
 * Table and column names for the Meldetyp-to-MdmPlatzhalter link; the values are the lowercase
 * forms of the constant names after SPALTE_.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface XMeldetypMdmPlatzhalterBeanConstants {
	public static final String TABLE_NAME = "x_meldetyp_mdm_platzhalter";

	public static final String SPALTE_A_MELDETYP_ID = "a_meldetyp_id";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_MDM_PLATZHALTER_ID = "mdm_platzhalter_id";
}
