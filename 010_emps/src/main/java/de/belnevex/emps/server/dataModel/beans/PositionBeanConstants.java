/*
 * Table and column names for the position table, implemented by PositionBean, whose accessors
 * repeat these names as literals.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface PositionBeanConstants{
	
	
	// Tabellenname
	public static final String TABLE_NAME = "position";
	
	
	// Spaltennamen
	public static final String SPALTE_BELEG_ID = "beleg_id";
	public static final String SPALTE_LIEFER_UND_LEISTUNGSTYP_ID = "liefer_und_leistungstyp_id";
	
	public static final String SPALTE_ID = "id";
	
	
} // Ende der Klasse
