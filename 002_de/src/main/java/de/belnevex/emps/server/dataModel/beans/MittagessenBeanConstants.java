/*
 * Table and column names for the mittagessen bean.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface MittagessenBeanConstants {

	String TABLE_NAME = "mittagessen";

	String SPALTE_ID = "id";
	String SPALTE_NAME = "name";
}
