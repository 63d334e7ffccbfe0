/*
 * Constants for the async_task table name and its four column names, used by AsyncTaskBean.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface AsyncTaskBeanConstants {

	public static final String TABLE_NAME = "async_task";


	public static final String SPALTE_PERSON_ID = "person_id";
	public static final String SPALTE_CREATED_AT = "created_at";
	public static final String SPALTE_DATA = "data";
	public static final String SPALTE_ID = "id";

}
