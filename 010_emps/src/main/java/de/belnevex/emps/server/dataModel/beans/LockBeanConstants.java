/*
 * Names the lock table and its columns; LockBean reads created and key through them.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface LockBeanConstants {
	
	static final String TABLE_NAME = "lock";
	static final String SPALTE_CREATED = "created";
	static final String SPALTE_KEY = "key";
	static final String SPALTE_ID = "id";

}
