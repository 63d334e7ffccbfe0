/*
 * String constants for the a_lieferantenklasse table and its five columns; ALieferantenklasseBean
 * looks up its getter positions and setter targets through the SPALTE_ names.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface ALieferantenklasseBeanConstants
{
	public static final	String	TABLE_NAME						= "a_lieferantenklasse";

	public static final	String	SPALTE_BESCHREIBUNG				= "beschreibung";
	public static final	String	SPALTE_ID						= "id";
	public static final	String	SPALTE_JAVA_CONSTANT			= "java_constant";
	public static final	String	SPALTE_MIN_PROZENT				= "min_prozent";
	public static final	String	SPALTE_NAME						= "name";
}
