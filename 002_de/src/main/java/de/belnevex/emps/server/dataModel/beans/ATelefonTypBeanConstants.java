/*
 * Table and column names for a_telefon_typ, with their Java types in trailing comments;
 * ATelefonTypBean resolves each data column by these names, and the types match its getters' casts
 * (boolean, String, int, boolean).
 */
package de.belnevex.emps.server.dataModel.beans;

public interface ATelefonTypBeanConstants {

	public static final String TABLE_NAME = "a_telefon_typ";

	public static final String SPALTE_GESCHAEFTLICH = "geschaeftlich";                                                                            // boolean
	public static final String SPALTE_ICONKEY = "iconkey";                                                                                        // String
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_JAVA_CONSTANT = "java_constant";                                                                            // int
	public static final String SPALTE_ORT_ANLEGEN = "ort_anlegen";                                                                                // boolean


}
