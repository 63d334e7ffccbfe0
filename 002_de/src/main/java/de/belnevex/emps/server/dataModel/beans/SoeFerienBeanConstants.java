package de.belnevex.emps.server.dataModel.beans;

/**
 * 
 *         Diese Klasse enthaelt alle Konstanten, Table usw fuer die Bean
 */
public interface SoeFerienBeanConstants {
	/**
	 * Table and column names used for the soe_ferien bean.
	 */
	public static final String TABLE_NAME = "soe_ferien";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_NAME = "name";
	/**
	 * Foreign key column holding the id of the related country record.
	 */
	public static final String SPALTE_SOE_LAND_ID = "soe_land_id";
}
