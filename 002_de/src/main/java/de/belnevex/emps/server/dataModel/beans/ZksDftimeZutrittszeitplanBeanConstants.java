/*
 * Holds the table name and column-name strings that ZksDftimeZutrittszeitplanBean uses to find
 * each value's slot in getObjectKeys() and to write it with setDataElement.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface ZksDftimeZutrittszeitplanBeanConstants {

	public static final String TABLE_NAME = "zks_dftime_zutrittszeitplan";

		/*
	 	 **************************************************************************
	 	 * Constants for every column of the table
	 	 **************************************************************************
	 	 */	
	
	public static final String SPALTE_DF_TIME_ID		= "df_time_id"; 		// Geschaeftsbereichs-ID 
	public static final String SPALTE_ID		= "id"; 		// id 
	/**
	 * Stored as a Long id; the bean's getter turns a non-null id back into an object via getObject
	 * and returns null otherwise.
	 */
	public static final String SPALTE_ZKS_ZUTRITTSZEITPLAN_ID		= "zks_zutrittszeitplan_id"; 		// Zutrittszeitplan-ID 

	
}
