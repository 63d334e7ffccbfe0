/*
 * Table name and column names of rollout_file. RolloutBean's deletion check writes the table name
 * and the rollout_id column as string literals instead of using these constants.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface RolloutFileBeanConstants
{


	public static final String TABLE_NAME = "rollout_file";

	/**
	 * Spaltenname: <code>data</code>
	 */
	public static final String SPALTE_DATA = "data";

	/**
	 * Spaltenname: <code>id</code>
	 */
	public static final String SPALTE_ID = "id";

	/**
	 * Spaltenname: <code>last_modified_date</code>
	 */
	public static final String SPALTE_LAST_MODIFIED_DATE = "last_modified_date";

	/**
	 * Spaltenname: <code>name</code>
	 */
	public static final String SPALTE_NAME = "name";

	/**
	 * Spaltenname: <code>rollout_id</code>
	 */
	public static final String SPALTE_ROLLOUT_ID = "rollout_id";

}
