/*
 * Names the mdm_meldungsdaten_empfaenger table and its columns for MdmMeldungsdatenEmpfaengerBean,
 * which finds each column's position by looking up the value in getObjectKeys().
 */
package de.belnevex.emps.server.dataModel.beans;

public interface MdmMeldungsdatenEmpfaengerBeanConstants {

		public static final String TABLE_NAME = "mdm_meldungsdaten_empfaenger";
    public static final String SPALTE_BCC_EMAIL_ADRESSEN = "bcc_email_adressen";
    public static final String SPALTE_CC_EMAIL_ADRESSEN = "cc_email_adressen";
    public static final String SPALTE_EMPFAENGER_EMAIL_ADRESSEN = "empfaenger_email_adressen";
    public static final String SPALTE_ID = "id";
    public static final String SPALTE_IS_EMAIL_ERFOLGREICH_VERSENDET = "is_email_erfolgreich_versendet";
    public static final String SPALTE_IS_EMAIL_SENDEN = "is_email_senden";
    /**
     * The bean stores a Long id in this column and resolves it to an object with getObject.
     */
    public static final String SPALTE_MDM_MELDUNGSDATEN_ID = "mdm_meldungsdaten_id";


}
