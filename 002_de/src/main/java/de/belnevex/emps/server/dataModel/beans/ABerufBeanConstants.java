package de.belnevex.emps.server.dataModel.beans;

/**
 * Table and column names of a_beruf; they must match the keys the bean reads.
 */
public interface ABerufBeanConstants {
	public static final String TABLE_NAME = "a_beruf";
	public static final String SPALTE_ID = "id";
}
