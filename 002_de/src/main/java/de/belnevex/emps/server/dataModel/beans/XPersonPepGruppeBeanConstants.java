/*
 * Table and column names for XPersonPepGruppeBean, used as write keys and read-position lookups.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface XPersonPepGruppeBeanConstants {

	String TABLE_NAME = "x_person_pep_gruppe";

	String SPALTE_ID = "id";
	String SPALTE_PEP_GRUPPE_ID = "pep_gruppe_id";
	String SPALTE_PERSON_ID = "person_id";

	
}
