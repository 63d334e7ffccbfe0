/*
 * Names the zfe_konkreter_wert table and its columns for the accessors of ZfeKonkreterWertBean.
 */
package de.belnevex.emps.server.dataModel.beans;

/**
 * Eine Bean für ein Objekt des Typs ZfeKonkreterWert.
 * 
 * Dieser Code ist generiert
 * Nicht Editieren!
 * 
 *
 */
public interface ZfeKonkreterWertBeanConstants {
	public static final String TABLE_NAME = "zfe_konkreter_wert";

	public static final String SPALTE_DATUM = "datum";
	public static final String SPALTE_GANZE_ZAHL = "ganze_zahl";
	/**
	 * No accessor in ZfeKonkreterWertBean reads this column.
	 */
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_KOMMA_ZAHL = "komma_zahl";
	public static final String SPALTE_TEXT = "text";
	public static final String SPALTE_TYP = "typ";
	public static final String SPALTE_WAHR_ODER_FALSCH = "wahr_oder_falsch";
	/**
	 * Read back as a raw Long, unlike zfe_zusatzfeld_id, which is resolved to an object.
	 */
	public static final String SPALTE_ZFE_EXPLIZITES_OBJEKT_ID = "zfe_explizites_objekt_id";
	public static final String SPALTE_ZFE_ZUSATZFELD_ID = "zfe_zusatzfeld_id";

}
