/*
 * Table name rollout and the column names RolloutBean uses as data-element keys.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface RolloutBeanConstants
{
		public static final String TABLE_NAME = "rollout";
		public static final String SPALTE_IS_COMPLETE = "is_complete";
		public static final String SPALTE_ERROR = "error";
		public static final String SPALTE_DATE = "date";
		public static final String SPALTE_ID = "id";

}
