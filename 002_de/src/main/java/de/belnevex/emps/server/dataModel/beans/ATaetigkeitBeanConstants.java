package de.belnevex.emps.server.dataModel.beans;

/**
 * Table and column names of a_taetigkeit; they must match the keys the bean reads.
 */
public interface ATaetigkeitBeanConstants {
	public static final String TABLE_NAME = "a_taetigkeit";
	public static final String SPALTE_ID = "id";
}
