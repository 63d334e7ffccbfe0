/*
 * Names of the zfe_objekttyp table and its columns, used by ZfeObjekttypBean.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface ZfeObjekttypBeanConstants {
	String TABLE_NAME = "zfe_objekttyp";

	String SPALTE_ID = "id";
	String SPALTE_NAME = "name";

}
