/*
 * Table and column names for the positionspalte table; PositionBean.checkDeletion finds dependent
 * rows of this table through the position_id column listed here.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface PositionspalteBeanConstants{
	
	
	// Tabellenname
	public static final String TABLE_NAME = "positionspalte";
	
	
	// Spaltennamen
	public static final String SPALTE_IS_SICHTBAR = "is_sichtbar";
	public static final String SPALTE_ATTRIBUT_ID = "attribut_id";
	public static final String SPALTE_POSITION_ID = "position_id";
	
	public static final String SPALTE_ID = "id";
	
	
} // Ende der Klasse
