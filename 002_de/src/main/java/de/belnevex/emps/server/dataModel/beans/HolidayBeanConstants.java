/*
 * Names the holiday table and its columns, which HolidayBean uses as lookup keys for
 * getObjectKeys() and setDataElement.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface HolidayBeanConstants
{
	public static final String TABLE_NAME = "holiday";
	public static final String SPALTE_BIS = "bis";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_NAME = "name";
	public static final String SPALTE_STATE_ID = "state_id";
	public static final String SPALTE_VON = "von";
}
