/*
 * Names the mdm_meldungsdaten_empfaenger table and its columns as string constants. The SPALTE_
 * values match the keys that MdmMeldungsdatenEmpfaengerBean passes to indexOf and setDataElement,
 * so renaming a column means changing both places.
 */
package de.belnevex.emps.server.dataModel.beans;

/**
 * Konstanten
 * 
 */
public interface MdmMeldungsdatenEmpfaengerBeanConstants {

	public static final String TABLE_NAME = "mdm_meldungsdaten_empfaenger";
	public static final String SPALTE_EMPFAENGER_EMAIL_ADRESSEN = "empfaenger_email_adressen";
	public static final String SPALTE_BCC_EMAIL_ADRESSEN = "bcc_email_adressen";
	public static final String SPALTE_CC_EMAIL_ADRESSEN = "cc_email_adressen";
	public static final String SPALTE_IS_EMAIL_ERFOLGREICH_VERSENDET = "is_email_erfolgreich_versendet";
	public static final String SPALTE_IS_EMAIL_SENDEN = "is_email_senden";
	public static final String SPALTE_MDM_MELDUNGSDATEN_ID = "mdm_meldungsdaten_id";
	/**
	 * The id column has no typed accessor in the bean and is read through getId instead.
	 */
	public static final String SPALTE_ID = "id";
}
