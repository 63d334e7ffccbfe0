/*
 * Table name and column keys of weekmodel; WeekmodelBean finds column positions by looking these
 * names up in getObjectKeys() and passes them to setDataElement.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface WeekmodelBeanConstants {

	public static final String TABLE_NAME = "weekmodel";

	public static final String SPALTE_DESCRIPTION = "description";
	public static final String SPALTE_FLEXTIME = "flextime";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_IDENTIFIER = "identifier";
	public static final String SPALTE_MMM_MAX_HOURS_WEEK = "mmm_max_hours_week";
	public static final String SPALTE_NAME = "name";
	public static final String SPALTE_WEEKHOURS = "weekhours";

	 
}
