/*
 * Table and column names for kundenspezifische_modulbezeichnung. Each name must match its key in
 * getObjectKeys exactly, or the bean's index lookup yields -1.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface KundenspezifischeModulbezeichnungBeanConstants  {

	public static final String TABLE_NAME = "kundenspezifische_modulbezeichnung";
	public static final String SPALTE_DATEI = "datei";	
	public static final String SPALTE_ID = "id";	
	public static final String SPALTE_NAME = "name";	
	public static final String SPALTE_ZEITSTEMPEL = "zeitstempel";	

}
