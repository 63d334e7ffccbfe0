/*
 * Table and column names for the person-to-Meldeklasse link; each column value is the lowercase
 * form of its constant name after SPALTE_.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface XMeldeklassePersonBeanConstants {
	public static final String TABLE_NAME = "x_meldeklasse_person";

	public static final String SPALTE_BESITZER_PERSON_ID = "besitzer_person_id";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_IS_FREIGEGEBEN = "is_freigegeben";
	public static final String SPALTE_MELDEKLASSE_ID = "meldeklasse_id";
	public static final String SPALTE_PERSON_ID = "person_id";
}
