/*
 * Holds the name of the x_meldetyp_meldungsdatentyp table and the names of its columns as string
 * constants, so other code can use them by name.
 */
package de.belnevex.emps.server.dataModel.beans;

/**
* Interface for {@link XMeldetypMeldungsdatentypBean} 
* 
*/
public interface XMeldetypMeldungsdatentypBeanConstants{


	public static final String TABLE_NAME = "x_meldetyp_meldungsdatentyp";
	public static final String SPALTE_A_MELDETYP_ID = "a_meldetyp_id";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_IS_INFORMATION = "is_information";
	public static final String SPALTE_MELDUNGSDATENTYP = "meldungsdatentyp";
	
}
