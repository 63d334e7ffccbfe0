/*
 * Names the table a_familystatus and its descrition, id and name columns as constants, with the
 * spelling used by the bean's keys.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface AFamilystatusBeanConstants {
	public static final String TABLE_NAME = "a_familystatus";
	public static final String SPALTE_DESCRITION = "descrition";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_NAME = "name";

}
