/*
 * Table and column names of datafox_setup used by DatafoxSetupBean; a setup is referenced from
 * datafox_geraet's setup column.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface DatafoxSetupBeanConstants
{
    public static final String TABLE_NAME = "datafox_setup";
	
    public static final String SPALTE_DATEI = "datei";
	public static final String SPALTE_DEFAULT_SETUP = "default_setup";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_NAME = "name";
	public static final String SPALTE_TYP = "typ";
	public static final String SPALTE_VERSION = "version";

}
