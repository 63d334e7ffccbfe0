/*
 * Table and column names for x_zfe_modul_registerkarte; changing a column string changes which
 * data slot the bean's accessors resolve.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface XZfeModulRegisterkarteBeanConstants { 
	
	 /* Tabellenname*/
	public static final String TABLE_NAME = "x_zfe_modul_registerkarte";

	/* Attribut Bezeichnungen */
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_ZFE_MODUL_ID = "zfe_modul_id";
	public static final String SPALTE_ZFE_REGISTERKARTE_ID = "zfe_registerkarte_id";
	
}
