/*
 * Declares the table name and column keys for x_weekmodel_workingtimemodel; the bean locates and
 * writes its columns by these names.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface XWeekmodelWorkingtimemodelBeanConstants {
	public static final String TABLE_NAME = "x_weekmodel_workingtimemodel";

	// Spaltenbezeichner
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_WEEKMODEL_ID = "weekmodel_id";
	public static final String SPALTE_WORKINGTIMEMODEL_ID = "workingtimemodel_id";
}
