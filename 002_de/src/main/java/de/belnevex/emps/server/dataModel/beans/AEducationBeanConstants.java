package de.belnevex.emps.server.dataModel.beans;

/**
 * Table and column names of a_education; they must match the keys the bean reads.
 */
public interface AEducationBeanConstants {
	public static final String TABLE_NAME = "a_education";
	public static final String SPALTE_ID = "id";
}
