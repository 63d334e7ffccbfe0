/*
 * Names the lock table and its created, id and key columns for lookups by column name.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface LockBeanConstants {

	/** Table name */
	public static final String TABLE_NAME = "lock";

	public static final String SPALTE_CREATED = "created";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_KEY = "key";

}
