/*
 * Column names of table soe_land, which SoeLandBean uses both to find each column's position in
 * getObjectKeys() and to name the column in setDataElement.
 */
package de.belnevex.emps.server.dataModel.beans;

/**
 * 
 *         Diese Klasse enthaelt alle Konstanten, Table usw fuer die Bean
 */
public interface SoeLandBeanConstants {
	public static final String TABLE_NAME = "soe_land";
	public static final String SPALTE_BEZEICHNUNG_LAENDERUNTERTEILUNG = "bezeichnung_laenderunterteilung";
	/**
	 * SoeLandBean reads breitengrad and laengengrad as Double, land_unterteilt and
	 * postleitzahlensystem as Boolean, zoomstufe as Integer and soe_a_kontinent_id as a Long id.
	 */
	public static final String SPALTE_BREITENGRAD = "breitengrad";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_KUERZEL2 = "kuerzel2";
	public static final String SPALTE_KUERZEL3 = "kuerzel3";
	public static final String SPALTE_LAENGENGRAD = "laengengrad";
	public static final String SPALTE_LAND_UNTERTEILT = "land_unterteilt";
	public static final String SPALTE_NAME = "name";
	public static final String SPALTE_NAME_EN = "name_en";
	public static final String SPALTE_POSTLEITZAHLENSYSTEM = "postleitzahlensystem";
	/**
	 * SoeLandBean stores the referenced object's Long id in this column and resolves it with
	 * getObject on read.
	 */
	public static final String SPALTE_SOE_A_KONTINENT_ID = "soe_a_kontinent_id";
	public static final String SPALTE_SPRACHE = "sprache";
	public static final String SPALTE_VORWAHL = "vorwahl";
	public static final String SPALTE_WOCHENENDTAG1 = "wochenendtag1";
	public static final String SPALTE_WOCHENENDTAG2 = "wochenendtag2";
	public static final String SPALTE_ZEITZONE = "zeitzone";
	public static final String SPALTE_ZOOMSTUFE = "zoomstufe";	
	
}
