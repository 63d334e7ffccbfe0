/*
 * Names the x_meldung_person table and its columns for XMeldungPersonBean, which implements this
 * interface and reads and writes its fields under these same strings.
 */
package de.belnevex.emps.server.dataModel.beans;

/**
* Interface for {@link XMeldungPersonBean} 
* 
*/
public interface XMeldungPersonBeanConstants{


	public static final String TABLE_NAME = "x_meldung_person";
	public static final String SPALTE_ARCHIVIERT = "archiviert";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_IS_ZUSTAND_AENDERN_DA_EMAIL_VERSENDET_WURDE = "is_zustand_aendern_da_email_versendet_wurde";
	/**
	 * Holds a referenced object's id, which the bean turns back into an object with getObject, or
	 * null if unset.
	 */
	public static final String SPALTE_MELDUNG_ID = "meldung_id";
	public static final String SPALTE_PERSON_ID = "person_id";
	
}
