/*
 * Names the liefer_und_leistungstyp table and each of its columns. The bean uses these strings to
 * find a column's position in getObjectKeys() and to address the column in setDataElement.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface LieferUndLeistungstypBeanConstants {
	/**
	 * Matches the table name that the bean passes to getTypeForTable for its self-referencing
	 * deletion check.
	 */
	public static final String TABLE_NAME = "liefer_und_leistungstyp";

	public static final String SPALTE_AUFABSCHLAG = "aufabschlag";
	public static final String SPALTE_AUFWAND_KONTOELEMENT_ID = "aufwand_kontoelement_id";
	public static final String SPALTE_BESCHREIBUNG = "beschreibung";
	public static final String SPALTE_ERLOES_KONTOELEMENT_ID = "erloes_kontoelement_id";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_IS_GRUPPE = "is_gruppe";
	public static final String SPALTE_IS_KOPIE = "is_kopie";
	public static final String SPALTE_KONVERTIERUNGSTYP = "konvertierungstyp";
	public static final String SPALTE_LIEFER_UND_LEISTUNGSTYP_ID = "liefer_und_leistungstyp_id";
	public static final String SPALTE_NAME = "name";
	public static final String SPALTE_TRAEGERTYP = "traegertyp";

}
