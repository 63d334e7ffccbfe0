/*
 * Names the ressourcen_information_person table and its columns. These are the same strings the
 * bean passes to getObjectKeys().indexOf and setDataElement.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface RessourcenInformationPersonBeanConstants  {

	static final String	TABLE_NAME					= "ressourcen_information_person";
	static final String	SPALTE_AUSSCHLUSS					= "ausschluss";
	static final String	SPALTE_ID					= "id";
	static final String	SPALTE_MDM_MELDUNGSKONFIGURATIONSDATEN_ID					= "mdm_meldungskonfigurationsdaten_id";
	static final String	SPALTE_PERSON_ID					= "person_id";

}
