/*
 * Names the soe_land table and each of its columns as string constants. SoeLandBean implements
 * this interface, but its accessors repeat the column names as literal strings, so renaming a
 * constant here does not change them.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface SoeLandBeanConstants {

	public static final String TABLE_NAME = "soe_land";

	/**
	 * The column that holds the kontinent record's id, which SoeLandBean reads and writes as a
	 * Long.
	 */
	public static final String SPALTE_SOE_A_KONTINENT_ID = "soe_a_kontinent_id";
	public static final String SPALTE_LAENGENGRAD = "laengengrad";
	public static final String SPALTE_BREITENGRAD = "breitengrad";
	public static final String SPALTE_ZOOMSTUFE = "zoomstufe";
	public static final String SPALTE_POSTLEITZAHLENSYSTEM = "postleitzahlensystem";
	public static final String SPALTE_BEZEICHNUNG_LAENDERUNTERTEILUNG = "bezeichnung_laenderunterteilung";
	public static final String SPALTE_LAND_UNTERTEILT = "land_unterteilt";
	public static final String SPALTE_WOCHENENDTAG2 = "wochenendtag2";
	public static final String SPALTE_WOCHENENDTAG1 = "wochenendtag1";
	public static final String SPALTE_ZEITZONE = "zeitzone";
	public static final String SPALTE_VORWAHL = "vorwahl";
	public static final String SPALTE_SPRACHE = "sprache";
	public static final String SPALTE_KUERZEL3 = "kuerzel3";
	public static final String SPALTE_KUERZEL2 = "kuerzel2";
	public static final String SPALTE_NAME_EN = "name_en";
	public static final String SPALTE_NAME = "name";
	public static final String SPALTE_ID = "id";

}
