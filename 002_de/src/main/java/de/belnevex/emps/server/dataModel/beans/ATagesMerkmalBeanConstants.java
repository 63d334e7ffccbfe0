package de.belnevex.emps.server.dataModel.beans;

/**
 * Table and column names of a_tages_merkmal; they must match the keys the bean reads.
 */
public interface ATagesMerkmalBeanConstants {
	public static final String TABLE_NAME = "a_tages_merkmal";
	public static final String SPALTE_ID = "id";
}
