/*
 * Table name and column names of positionspalte; attribut_id and position_id hold reference ids
 * that PositionspalteBean resolves to objects.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface PositionspalteBeanConstants  {
	public static final String TABLE_NAME = "positionspalte";
	public static final String SPALTE_ATTRIBUT_ID = "attribut_id";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_IS_SICHTBAR = "is_sichtbar";
	public static final String SPALTE_POSITION_ID = "position_id";
}
