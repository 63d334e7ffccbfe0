package de.belnevex.emps.server.dataModel.beans;

/**
 * Table and column names for zks_uhrzeitintervall, shared by the bean through implementation.
 */
public interface ZksUhrzeitintervallBeanConstants {

	public static final String TABLE_NAME = "zks_uhrzeitintervall";

		/*
	 	 **************************************************************************
	 	 * Constants for every column of the table
	 	 **************************************************************************
	 	 */	
	
	public static final String SPALTE_BIS		= "bis"; 		// Uhrzeit des letzen Timeslots 
	/**
	 * Id column, listed here although the bean has no accessor for it.
	 */
	public static final String SPALTE_ID		= "id"; 		// id 
	/**
	 * Column values must match the object key names, since positions are resolved with indexOf on
	 * these strings.
	 */
	public static final String SPALTE_VON		= "von"; 		// Uhrzeit des ersten Timeslots 
	/**
	 * Referenced Zutrittszeitplan, stored by id.
	 */
	public static final String SPALTE_ZKS_ZUTRITTSZEITPLAN_ID		= "zks_zutrittszeitplan_id";

	
}
