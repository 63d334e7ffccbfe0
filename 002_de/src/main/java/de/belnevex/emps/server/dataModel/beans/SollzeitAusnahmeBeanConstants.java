/*
 * Table and column names for sollzeit_ausnahme; the bean passes these strings to
 * getObjectKeys().indexOf and to setDataElement.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface SollzeitAusnahmeBeanConstants {

	public static final String TABLE_NAME = "sollzeit_ausnahme";

	public static final String SPALTE_BEMERKUNG = "bemerkung";

	public static final String SPALTE_DATUM = "datum";

	public static final String SPALTE_ID = "id";

	public static final String SPALTE_PERSON_ID = "person_id";

	public static final String SPALTE_SOLLZEIT_MINUTEN = "sollzeit_minuten";

}
