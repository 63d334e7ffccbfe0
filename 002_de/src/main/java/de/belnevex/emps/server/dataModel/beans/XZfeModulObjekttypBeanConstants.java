/*
 * Table and column names for x_zfe_modul_objekttyp, used by the bean as lookup keys for its data
 * elements.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface XZfeModulObjekttypBeanConstants { 
	
	 /* Tabellenname*/
	public static final String TABLE_NAME = "x_zfe_modul_objekttyp";

	/* Attribut Bezeichnungen */
	public static final String SPALTE_ID = "id";
	/**
	 * Both ID columns store Long ids that the bean resolves through getObject.
	 */
	public static final String SPALTE_ZFE_MODUL_ID = "zfe_modul_id";
	public static final String SPALTE_ZFE_OBJEKTTYP_ID = "zfe_objekttyp_id";
	
}
