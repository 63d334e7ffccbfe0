/*
 * Holds the table name and column names of x_liefer_und_leistungstyp_attribut. The bean looks up
 * the SPALTE_ strings in getObjectKeys to find data slots, and passes them to setDataElement.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface XLieferUndLeistungstypAttributBeanConstants {
	public static final String TABLE_NAME = "x_liefer_und_leistungstyp_attribut";
	public static final String SPALTE_ATTRIBUT_ID = "attribut_id";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_IS_GESAMTBETRAG = "is_gesamtbetrag";
	public static final String SPALTE_IS_MEHRWERTSTEUER = "is_mehrwertsteuer";
	public static final String SPALTE_LIEFER_UND_LEISTUNGSTYP_ID = "liefer_und_leistungstyp_id";
	public static final String SPALTE_WERT_ID = "wert_id";
}
