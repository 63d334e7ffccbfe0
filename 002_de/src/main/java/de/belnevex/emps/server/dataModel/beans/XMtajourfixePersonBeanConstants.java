/*
 * Names the x_mtajourfixe_person table and its columns for XMtajourfixePersonBean, which stores
 * its two flags and its two id references under these keys.
 */
package de.belnevex.emps.server.dataModel.beans;

/**
* Interface for {@link XMtajourfixePersonBean} 
* 
*/
public interface XMtajourfixePersonBeanConstants{


	public static final String TABLE_NAME = "x_mtajourfixe_person";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_IS_ANWESEND = "is_anwesend";
	public static final String SPALTE_IS_FOR_NEXT_JOURFIXE = "is_for_next_jourfixe";
	public static final String SPALTE_MTA_JOURFIXE_ID = "mta_jourfixe_id";
	public static final String SPALTE_PERSON_ID = "person_id";
	
}
