/*
 * Table name and column keys of the osb table; OsbBean uses the column keys to find cached indexes
 * and to write values by name.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface OsbBeanConstants {

	public static final String TABLE_NAME = "osb";
	public static final String SPALTE_ERSTELLER = "ersteller";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_PROJEKTELEMENT_ID = "projektelement_id";
	public static final String SPALTE_TIMESTAMP = "timestamp";
	public static final String SPALTE_VERANTWORTLICHER = "verantwortlicher";
}
