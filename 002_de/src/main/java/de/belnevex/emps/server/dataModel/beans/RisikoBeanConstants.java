/*
 * Holds the name of the risiko table and one constant per column name. RisikoBean uses these
 * constants both to find a column's position in getObjectKeys() and to address the column by name
 * in setDataElement. Changing a string changes which key the cached index lookups and the writes
 * refer to.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface RisikoBeanConstants
{


	/**
	 * RisikoBean's own deletion check names its dependent tables with string literals, not with
	 * constants such as this one.
	 */
	public static final String TABLE_NAME = "risiko";

	/**
	 * Spaltenname: <code>angelegt_am</code>
	 */
	public static final String SPALTE_ANGELEGT_AM = "angelegt_am";

	/**
	 * Spaltenname: <code>auswirkung_dauer</code>
	 */
	public static final String SPALTE_AUSWIRKUNG_DAUER = "auswirkung_dauer";

	/**
	 * Spaltenname: <code>auswirkung_kosten</code>
	 */
	public static final String SPALTE_AUSWIRKUNG_KOSTEN = "auswirkung_kosten";

	/**
	 * Spaltenname: <code>auswirkung_qualitaet</code>
	 */
	public static final String SPALTE_AUSWIRKUNG_QUALITAET = "auswirkung_qualitaet";

	/**
	 * Spaltenname: <code>beeinflussbar</code>
	 */
	public static final String SPALTE_BEEINFLUSSBAR = "beeinflussbar";

	/**
	 * Spaltenname: <code>beschreibung</code>
	 */
	public static final String SPALTE_BESCHREIBUNG = "beschreibung";

	/**
	 * Spaltenname: <code>betroffenes_element_id</code>
	 */
	public static final String SPALTE_BETROFFENES_ELEMENT_ID = "betroffenes_element_id";

	/**
	 * Spaltenname: <code>eintrittswahrscheinlichkeit</code>
	 */
	public static final String SPALTE_EINTRITTSWAHRSCHEINLICHKEIT = "eintrittswahrscheinlichkeit";

	/**
	 * Spaltenname: <code>gueltig_ab</code>
	 */
	public static final String SPALTE_GUELTIG_AB = "gueltig_ab";

	/**
	 * Spaltenname: <code>gueltig_bis</code>
	 */
	public static final String SPALTE_GUELTIG_BIS = "gueltig_bis";

	/**
	 * Spaltenname: <code>id</code>
	 */
	public static final String SPALTE_ID = "id";

	/**
	 * Spaltenname: <code>ist_chance</code>
	 */
	public static final String SPALTE_IST_CHANCE = "ist_chance";

	/**
	 * Spaltenname: <code>name</code>
	 */
	public static final String SPALTE_NAME = "name";

	/**
	 * Spaltenname: <code>person_anleger</code>
	 */
	public static final String SPALTE_PERSON_ANLEGER = "person_anleger";

	/**
	 * Spaltenname: <code>projektelement_id</code>
	 */
	public static final String SPALTE_PROJEKTELEMENT_ID = "projektelement_id";

	/**
	 * Spaltenname: <code>status</code>
	 */
	public static final String SPALTE_STATUS = "status";

	/**
	 * Spaltenname: <code>verantwortlich_id</code>
	 */
	public static final String SPALTE_VERANTWORTLICH_ID = "verantwortlich_id";

}
