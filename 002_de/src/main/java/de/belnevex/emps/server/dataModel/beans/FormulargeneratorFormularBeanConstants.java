/*
 * Table and column names that FormulargeneratorFormularBean uses to address its body column by
 * name and position.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface FormulargeneratorFormularBeanConstants {
	public static final String TABLE_NAME = "formulargenerator_formular";

	/******************************************
	 * Spaltennamen für die Attribut-Spalten
	 ******************************************/
	public static final String SPALTE_BODY = "body";
	public static final String SPALTE_ID = "id";
}
