/*
 * Table and column names for kundenspezifische_bilder. The bean resolves each slot index by an
 * exact match on these names.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface KundenspezifischeBilderBeanConstants  {

	public static final String TABLE_NAME = "kundenspezifische_bilder";
	public static final String SPALTE_BILD = "bild";	
	public static final String SPALTE_ID = "id";	
	public static final String SPALTE_KEY = "key";	

}
