/*
 * Holds the table name and column keys of a_location_type, which ALocationTypeBean brings into
 * scope through its implements clause.
 */
package de.belnevex.emps.server.dataModel.beans;

/**
 * Location types
 * 
 * 
 */
public interface ALocationTypeBeanConstants
{
	public static final String TABLE_NAME = "a_location_type";

	public static final String SPALTE_ID = "id";
	public static final String SPALTE_JAVA_CONSTANT = "java_constant";

	public static final String SPALTE_NAME = "name";

}
