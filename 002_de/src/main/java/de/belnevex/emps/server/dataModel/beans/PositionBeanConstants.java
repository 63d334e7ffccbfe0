/*
 * Holds the position table name and its column names, as string keys the data layer looks up by
 * name.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface PositionBeanConstants  {
	public static final String TABLE_NAME = "position";
	public static final String SPALTE_BELEG_ID = "beleg_id";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_LIEFER_UND_LEISTUNGSTYP_ID = "liefer_und_leistungstyp_id";
}
