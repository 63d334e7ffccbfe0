/*
 * Holds the table name pep_gruppe and its three column names, which PepGruppeBean uses to locate
 * and write its columns.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface PepGruppeBeanConstants {

	public static final String TABLE_NAME = "pep_gruppe";

	public static final String SPALTE_ID = "id";
	public static final String SPALTE_NAME = "name";
	public static final String SPALTE_PERSON_ID = "person_id";


}
