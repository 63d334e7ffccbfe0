package de.belnevex.emps.server.dataModel.beans;

/**
 * Table and column names of a_fuehrerschein; they must match the keys the bean reads.
 */
public interface AFuehrerscheinBeanConstants {
	public static final String TABLE_NAME = "a_fuehrerschein";
	public static final String SPALTE_ID = "id";
}
