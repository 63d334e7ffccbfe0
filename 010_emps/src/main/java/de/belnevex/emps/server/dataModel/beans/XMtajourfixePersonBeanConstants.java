/*
 * Table and column names of x_mtajourfixe_person, which XMtajourfixePersonBean uses both to look
 * up its cached indexes in getObjectKeys() and as keys for setDataElement.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface XMtajourfixePersonBeanConstants {

	public static final String TABLE_NAME = "x_mtajourfixe_person";
	public static final String SPALTE_IS_FOR_NEXT_JOURFIXE = "is_for_next_jourfixe";
	public static final String SPALTE_IS_ANWESEND = "is_anwesend";
	public static final String SPALTE_PERSON_ID = "person_id";
	public static final String SPALTE_MTA_JOURFIXE_ID = "mta_jourfixe_id";
	public static final String SPALTE_ID = "id";
	
}
