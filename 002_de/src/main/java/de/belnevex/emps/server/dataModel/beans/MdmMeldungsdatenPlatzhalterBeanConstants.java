/*
 * Names the mdm_meldungsdaten_platzhalter table and its columns; MdmMeldungsdatenPlatzhalterBean
 * implements this interface, and its accessors use the same literal strings as keys.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface MdmMeldungsdatenPlatzhalterBeanConstants {

	public static final String TABLE_NAME = "mdm_meldungsdaten_platzhalter";
	public static final String SPALTE_GLEITKOMMAZAHL = "gleitkommazahl"; //$NON-NLS-1$
	/**
	 * SPALTE_ID has no matching accessor in MdmMeldungsdatenPlatzhalterBean.
	 */
	public static final String SPALTE_ID = "id"; //$NON-NLS-1$
	public static final String SPALTE_IS_FEHLER = "is_fehler"; //$NON-NLS-1$
	public static final String SPALTE_MDM_MELDUNGSDATEN_ID = "mdm_meldungsdaten_id"; //$NON-NLS-1$
	public static final String SPALTE_PLATZHALTER = "platzhalter"; //$NON-NLS-1$
	public static final String SPALTE_TEXT = "text"; //$NON-NLS-1$
	public static final String SPALTE_WAHRHEITSWERT = "wahrheitswert"; //$NON-NLS-1$
	public static final String SPALTE_ZAHL = "zahl"; //$NON-NLS-1$
	public static final String SPALTE_ZEITSTEMPEL = "zeitstempel"; //$NON-NLS-1$

}
