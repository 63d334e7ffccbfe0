/*
 * Table and column names that StundenkontoBean uses to find and write java_constant.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface StundenkontoBeanConstants {

	public static final String TABLE_NAME = "stundenkonto";

	public static final String SPALTE_ID = "id";

	public static final String SPALTE_JAVA_CONSTANT = "java_constant";

}
