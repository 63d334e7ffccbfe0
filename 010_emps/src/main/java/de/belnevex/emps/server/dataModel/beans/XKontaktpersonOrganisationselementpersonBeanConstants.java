/*
 * Holds the table name and column names for the person-linked contact-person bean, which uses each
 * column name both as a key for the index lookup and as the name for writes.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface XKontaktpersonOrganisationselementpersonBeanConstants {
	// --------------------------------------------------------------------------------------------
	// a) defines, etc
	// --------------------------------------------------------------------------------------------

	public static final String TABLE_NAME = "x_kontaktperson_organisationselementperson";

	public static final String SPALTE_LESEN_RECHT_VERGABE = "lesen_recht_vergabe";

	public static final String SPALTE_AENDERN_RECHT_VERGABE = "aendern_recht_vergabe";

	public static final String SPALTE_AENDERN = "aendern";

	public static final String SPALTE_REKURSIV_ORGANISATIONSELEMENT = "rekursiv_organisationselement";

	/**
	 * This column holds the id of the referenced row. The bean writes newObj.getId() here and
	 * reads it back through getObject.
	 */
	public static final String SPALTE_ORGANISATIONSELEMENT_PERSON_ID = "organisationselement_person_id";

	public static final String SPALTE_KONTAKT_PERSON_ID = "kontakt_person_id";

	public static final String SPALTE_ID = "id";
}
