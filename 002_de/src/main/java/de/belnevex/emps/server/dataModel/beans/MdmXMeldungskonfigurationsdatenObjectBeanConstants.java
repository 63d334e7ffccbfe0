/*
 * Names the mdm_x_meldungskonfigurationsdaten_object table and its columns; the bean uses the same
 * strings as literals rather than these constants.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface MdmXMeldungskonfigurationsdatenObjectBeanConstants {
	public static final String TABLE_NAME = "mdm_x_meldungskonfigurationsdaten_object";

	
	public static final String SPALTE_GUELTIG_AB = "gueltig_ab";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_MDM_MELDUNGSKONFIGURATIONSDATEN_ID = "mdm_meldungskonfigurationsdaten_id";
	public static final String SPALTE_PERSON_ID = "person_id";
	
}
