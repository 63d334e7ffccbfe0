package de.belnevex.emps.server.dataModel.beans;

/**
 * Table and column names of a_studium; they must match the keys the bean reads.
 */
public interface AStudiumBeanConstants {
	public static final String TABLE_NAME = "a_studium";
	public static final String SPALTE_ID = "id";
}
