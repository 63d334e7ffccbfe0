/*
 * Names the rbm_objektklasse table and its id and key columns.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface RbmObjektklasseBeanConstants {
	public static final String TABLE_NAME = "rbm_objektklasse";

	public static final String SPALTE_ID = "id";
	public static final String SPALTE_KEY = "key";
}
