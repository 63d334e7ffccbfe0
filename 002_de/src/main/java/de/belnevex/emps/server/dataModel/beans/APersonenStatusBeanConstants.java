/*
 * Implemented by APersonenStatusBean, whose java_constant accessors use SPALTE_JAVA_CONSTANT
 * directly.
 */
package de.belnevex.emps.server.dataModel.beans;

/**
 * Table and column names of a_personen_status.
 */
public interface APersonenStatusBeanConstants {

	public static final String TABLE_NAME = "a_personen_status";

	public static final String SPALTE_ID = "id";
	public static final String SPALTE_JAVA_CONSTANT = "java_constant";
}
