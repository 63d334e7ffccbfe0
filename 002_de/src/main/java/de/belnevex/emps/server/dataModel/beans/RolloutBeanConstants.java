/*
 * Table name and column names of rollout, which RolloutBean uses to find column positions and to
 * address columns in setDataElement.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface RolloutBeanConstants
{


	public static final String TABLE_NAME = "rollout";

	/**
	 * Spaltenname: <code>date</code>
	 */
	public static final String SPALTE_DATE = "date";

	/**
	 * Spaltenname: <code>error</code>
	 */
	public static final String SPALTE_ERROR = "error";

	/**
	 * Spaltenname: <code>id</code>
	 */
	public static final String SPALTE_ID = "id";

	/**
	 * Spaltenname: <code>is_complete</code>
	 */
	public static final String SPALTE_IS_COMPLETE = "is_complete";

}
