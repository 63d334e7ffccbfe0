package de.belnevex.emps.server.dataModel.beans;

/**
 * Table and column names of a_schule; they must match the keys the bean reads.
 */
public interface ASchuleBeanConstants {
	public static final String TABLE_NAME = "a_schule";
	public static final String SPALTE_ID = "id";
}
