/*
 * Names the a_meldeprioritaet table and its columns as string constants, which the bean's setters
 * use to address columns.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface AMeldeprioritaetBeanConstants {
	//table
	public final static String TABLE_NAME = "a_meldeprioritaet";

	//column 
	public final static String SPALTE_COLORKEY = "colorkey"; 
	//column 
	public final static String SPALTE_ID = "id"; 
	//column 
	public final static String SPALTE_VALUE = "value"; 

}
