/*
 * Holds the table name and column-name strings that ZksDflocationZutrittspunktBean passes to
 * getObjectKeys().indexOf and setDataElement to find and write each column's value.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface ZksDflocationZutrittspunktBeanConstants {

	public static final String TABLE_NAME = "zks_dflocation_zutrittspunkt";

		/*
	 	 **************************************************************************
	 	 * Constants for every column of the table
	 	 **************************************************************************
	 	 */	
	
	public static final String SPALTE_DF_LOCATION_ID		= "df_location_id"; 		// Geschaeftsbereichs-ID 
	public static final String SPALTE_ID		= "id"; 		// id 
	/**
	 * The setter stores only the referenced object's id under this key, and the getter turns it
	 * back into an object with getObject.
	 */
	public static final String SPALTE_ZKS_ZUTRITTSPUNKT_ID		= "zks_zutrittspunkt_id"; 		// Zutrittspunkt-ID 

	
}
