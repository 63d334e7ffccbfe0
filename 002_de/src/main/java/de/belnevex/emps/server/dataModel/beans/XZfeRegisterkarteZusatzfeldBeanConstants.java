/*
 * Table and column names for x_zfe_registerkarte_zusatzfeld; the bean reads and writes values by
 * these names and keeps each resolved index in a static field shared by all instances.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface XZfeRegisterkarteZusatzfeldBeanConstants { 
	
	 /* Tabellenname*/
	public static final String TABLE_NAME = "x_zfe_registerkarte_zusatzfeld";

	/* Attribut Bezeichnungen */
	public static final String SPALTE_ID = "id";
	/**
	 * Plain String column, written with a false flag, unlike the ID columns below.
	 */
	public static final String SPALTE_OFK_IDENTIFIZIERER = "ofk_identifizierer";
	public static final String SPALTE_TOOLTIP = "tooltip";
	public static final String SPALTE_ZFE_REGISTERKARTE_ID = "zfe_registerkarte_id";
	public static final String SPALTE_ZFE_ZUSATZFELD_ID = "zfe_zusatzfeld_id";
	
}
