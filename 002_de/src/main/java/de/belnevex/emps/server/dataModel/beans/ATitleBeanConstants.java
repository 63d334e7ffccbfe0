package de.belnevex.emps.server.dataModel.beans;

/**
 * Table and column names of a_title; they must match the keys the bean reads.
 */
public interface ATitleBeanConstants {
	public static final String TABLE_NAME = "a_title";
	public static final String SPALTE_ID = "id";
}
