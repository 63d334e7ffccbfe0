/*
 * Holds the table and column names of x_logbook_link, used by the bean for slot lookup and writes.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface XLogbookLinkBeanConstants {
	public static final String TABLE_NAME = "x_logbook_link";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_LOGBOOK_ID = "logbook_id";
	public static final String SPALTE_OBJECT_ID = "object_id";
}
