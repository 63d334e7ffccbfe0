/*
 * Table and column keys for anwesenheitsliste; the bean reads and writes its data elements by
 * these keys, and person_id holds a referenced object's id.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface AnwesenheitslisteBeanConstants {
	public static final String TABLE_NAME = "anwesenheitsliste";

	public static final String SPALTE_BESCHREIBUNG = "beschreibung";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_NAME = "name";
	public static final String SPALTE_PERSON_ID = "person_id";
}
