/*
 * Names the statusbericht_kv_daten_kontoklasse table and its columns. The Kontoklasse bean uses
 * them as keys both for finding column positions and for writing values. The two reference columns
 * end in _id, and the IS_ columns are read as booleans.
 */
package de.belnevex.emps.server.dataModel.beans;

public abstract interface StatusberichtKvDatenKontoklasseBeanConstants
{
	public static final String TABLE_NAME = "statusbericht_kv_daten_kontoklasse";

	public static final String SPALTE_A_KONTO_KLASSE_ID = "a_konto_klasse_id";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_IS_EINFACHE_PLANKOSTEN_VERTEILUNG = "is_einfache_plankosten_verteilung";
	public static final String SPALTE_IS_LINEARE_PLANKOSTEN_VERTEILUNG = "is_lineare_plankosten_verteilung";
	public static final String SPALTE_OBLIGO = "obligo";
	public static final String SPALTE_PLANKOSTEN = "plankosten";
	/**
	 * The Kv part-position bean refers to the same column name as a literal, so renaming it here
	 * does not rename it there.
	 */
	public static final String SPALTE_STATUSBERICHT_PROJEKTELEMENT_ID = "statusbericht_projektelement_id";
}
