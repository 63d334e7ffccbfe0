/*
 * Lists the mdm_meldungskonfigurationsdaten table name and its column keys;
 * MdmMeldungskonfigurationsdatenBean implements this interface, and its accessors use the same
 * strings.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface MdmMeldungskonfigurationsdatenBeanConstants {

	/**
	 * This is the table that referencing tables point at through their
	 * mdm_meldungskonfigurationsdaten_id column in the bean's deletion check.
	 */
	public static final String TABLE_NAME = "mdm_meldungskonfigurationsdaten";
	public static final String SPALTE_ANTWORT_EMAIL_ADRESSE = "antwort_email_adresse"; //$NON-NLS-1$
	public static final String SPALTE_ANZAHL_TAGE = "anzahl_tage"; //$NON-NLS-1$
	public static final String SPALTE_AUSLOESER_INFORMIEREN = "ausloeser_informieren"; //$NON-NLS-1$
	public static final String SPALTE_BCC_EMAIL_ADRESSEN = "bcc_email_adressen"; //$NON-NLS-1$
	public static final String SPALTE_BETROFFENE_PERSON_INFORMIEREN = "betroffene_person_informieren"; //$NON-NLS-1$
	public static final String SPALTE_CC_EMAIL_ADRESSEN = "cc_email_adressen"; //$NON-NLS-1$
	public static final String SPALTE_EMPFAENGER_EMAIL_ADRESSEN = "empfaenger_email_adressen"; //$NON-NLS-1$
	/**
	 * id is the only listed column without an accessor in MdmMeldungskonfigurationsdatenBean.
	 */
	public static final String SPALTE_ID = "id"; //$NON-NLS-1$
	public static final String SPALTE_IS_REGISTRIERUNG_AKTIVIERT = "is_registrierung_aktiviert"; //$NON-NLS-1$
	public static final String SPALTE_LONG_VALUE = "long_value"; //$NON-NLS-1$
	public static final String SPALTE_MDM_ACTION_TYPE = "mdm_action_type"; //$NON-NLS-1$
	public static final String SPALTE_WEBINTERFACE_ADRESSE = "webinterface_adresse"; //$NON-NLS-1$
	/**
	 * This is the longest key, and its getter unboxes the stored value to boolean.
	 */
	public static final String SPALTE_WENN_KEIN_EMPFAENGER_DANN_SUPPORT_INFORMIEREN = "wenn_kein_empfaenger_dann_support_informieren"; //$NON-NLS-1$

}
