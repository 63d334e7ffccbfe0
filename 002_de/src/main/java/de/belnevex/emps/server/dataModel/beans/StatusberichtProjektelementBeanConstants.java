/*
 * Column names for statusbericht_projektelement, which StatusberichtProjektelementBean receives
 * through the interface it implements. Each accessor there looks up its constant in
 * getObjectKeys() to find the data element index. A value here must therefore match a key in that
 * list, or the cached index becomes -1.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface StatusberichtProjektelementBeanConstants {
	/**
	 * checkDeletion passes the same string as a literal to getTypeForTable.
	 */
	public static final String TABLE_NAME = "statusbericht_projektelement";
	public static final String SPALTE_EIGENE_DL_ISTKOSTEN = "eigene_dl_istkosten";
	public static final String SPALTE_EIGENE_DL_ISTSTUNDEN = "eigene_dl_iststunden";
	public static final String SPALTE_EIGENE_DL_MANUELLE_PROGNOSE = "eigene_dl_manuelle_prognose";
	public static final String SPALTE_EIGENE_DL_OBLIGO = "eigene_dl_obligo";
	public static final String SPALTE_EIGENE_DL_PLANKOSTEN = "eigene_dl_plankosten";
	public static final String SPALTE_EIGENE_DL_PLANSTUNDEN = "eigene_dl_planstunden";
	public static final String SPALTE_EIGENE_DL_PROGN_GESAMTKOSTEN = "eigene_dl_progn_gesamtkosten";
	public static final String SPALTE_EIGENE_DL_PROGN_GESAMTSTUNDEN = "eigene_dl_progn_gesamtstunden";
	public static final String SPALTE_ICON_KEY = "icon_key";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_KV_PLANKOSTEN_VERTEILUNG = "kv_plankosten_verteilung";
	public static final String SPALTE_LAUFZEIT_ENDE = "laufzeit_ende";
	public static final String SPALTE_LAUFZEIT_START = "laufzeit_start";
	public static final String SPALTE_NAME = "name";
	public static final String SPALTE_NUMMER = "nummer";
	public static final String SPALTE_NUMMER_FULL = "nummer_full";
	public static final String SPALTE_PROJEKTELEMENT_ID = "projektelement_id";
	public static final String SPALTE_STATUSBERICHT_ID = "statusbericht_id";
	/**
	 * This is also the column through which dependent tables, and this table itself, point at a
	 * statusbericht_projektelement in the deletion check.
	 */
	public static final String SPALTE_STATUSBERICHT_PROJEKTELEMENT_ID = "statusbericht_projektelement_id";
}
