/*
 * Names the meldestrategie table and its column keys; the bean finds each column's position by
 * these strings in getObjectKeys and writes through setDataElement with them.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface MeldestrategieBeanConstants {

	public static final String TABLE_NAME = "meldestrategie";

	public static final String SPALTE_A_MELDEKLASSE_ID = "a_meldeklasse_id";

	public static final String SPALTE_BESCHREIBUNG = "beschreibung";

	public static final String SPALTE_ID = "id";

	public static final String SPALTE_IS_STANDARDSTRATEGIE = "is_standardstrategie";

	public static final String SPALTE_NAME = "name";

}
