package de.belnevex.emps.server.dataModel.beans;

/**
 * Table and column names of a_schule_dauer; they must match the keys the bean reads.
 */
public interface ASchuleDauerBeanConstants {
	public static final String TABLE_NAME = "a_schule_dauer";
	public static final String SPALTE_ID = "id";
	/**
	 * Same column name as in a_education_dauer and a_studium_dauer.
	 */
	public static final String SPALTE_DAUER = "dauer";
}
