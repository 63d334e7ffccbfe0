/*
 * Table and column names for XPersonReligionBean, used as write keys and to find read positions.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface XPersonReligionBeanConstants {

	String TABLE_NAME = "x_person_religion";

	String SPALTE_A_RELIGION_ID = "a_religion_id";
	String SPALTE_GUELTIG_AB = "gueltig_ab";
	String SPALTE_ID = "id";
	String SPALTE_PERSON_ID = "person_id";

	
}
