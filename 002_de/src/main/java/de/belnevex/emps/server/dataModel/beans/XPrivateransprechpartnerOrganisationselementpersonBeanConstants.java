/*
 * Table name and column keys for the bean above. The two reference keys are what its index lookups
 * pass to getObjectKeys().indexOf, so they must match that key list exactly.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface XPrivateransprechpartnerOrganisationselementpersonBeanConstants 
{
	public static final String TABLE_NAME = "x_privateransprechpartner_organisationselementperson";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_ORGANISATIONSELEMENT_PERSON_ID = "organisationselement_person_id";
	public static final String SPALTE_PRIVATER_ANSPRECHPARTNER_ID = "privater_ansprechpartner_id";
}
