/*
 * Names the table x_kontaktperson_organisationselementperson and its columns. The implementing
 * bean repeats these names as literals in its accessors, so both places must stay in step when a
 * column changes.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface XKontaktpersonOrganisationselementpersonBeanConstants
{
	public static final String TABLE_NAME = "x_kontaktperson_organisationselementperson";
	public static final String SPALTE_AENDERN								= "aendern";
	public static final String SPALTE_AENDERN_RECHT_VERGABE					= "aendern_recht_vergabe";
	public static final String SPALTE_ID  									= "id";
	public static final String SPALTE_KONTAKT_PERSON_ID  					= "kontakt_person_id";
	public static final String SPALTE_LESEN_RECHT_VERGABE					= "lesen_recht_vergabe";
	public static final String SPALTE_ORGANISATIONSELEMENT_PERSON_ID		= "organisationselement_person_id";
	public static final String SPALTE_REKURSIV_ORGANISATIONSELEMENT			= "rekursiv_organisationselement";
}
