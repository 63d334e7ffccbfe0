/*
 * Names the a_meldestatus table and its seven columns as string constants. AMeldestatusBean
 * implements this interface, so its setters refer to the SPALTE_ names unqualified.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface AMeldestatusBeanConstants {
	//table
	public final static String TABLE_NAME = "a_meldestatus";

	//column 
	public final static String SPALTE_ARCHIVIERBAR = "archivierbar"; 
	//column 
	public final static String SPALTE_BESCHREIBUNG = "beschreibung"; 
	//column 
	public final static String SPALTE_COLORKEY = "colorkey"; 
	//column 
	public final static String SPALTE_ID = "id"; 
	//column 
	public final static String SPALTE_JAVA_CONSTANT = "java_constant"; 
	//column 
	public final static String SPALTE_NAME = "name"; 
	//column 
	public final static String SPALTE_POSITION = "position"; 

}
