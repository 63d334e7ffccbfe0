/*
 * Names the mdm_x_meldungsdaten_empfaenger_person table and its columns as string constants. The
 * bean implements this interface but passes the same strings as literals, so a renamed column must
 * be changed in both places.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface MdmXMeldungsdatenEmpfaengerPersonBeanConstants {
	public static final String TABLE_NAME = "mdm_x_meldungsdaten_empfaenger_person";

	
	public static final String SPALTE_EMPFAENGER_EMAIL_ADRESSE = "empfaenger_email_adresse";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_INFORMIEREN = "informieren";
	public static final String SPALTE_IS_AUSLOESER = "is_ausloeser";
	public static final String SPALTE_IS_BETROFFENE_PERSON = "is_betroffene_person";
	public static final String SPALTE_IS_MALE = "is_male";
	public static final String SPALTE_MDM_MELDUNGSDATEN_EMPFAENGER_ID = "mdm_meldungsdaten_empfaenger_id";
	public static final String SPALTE_PERSON_ID = "person_id";
	public static final String SPALTE_SPRACHEN_ID = "sprachen_id";
	public static final String SPALTE_SURNAME = "surname";
	
}
