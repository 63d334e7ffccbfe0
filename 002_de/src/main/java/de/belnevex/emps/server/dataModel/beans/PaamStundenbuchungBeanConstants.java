/*
 * Names the paam_stundenbuchung table and its columns; PaamStundenbuchungBean uses these names
 * both to look up value positions and to write values.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface PaamStundenbuchungBeanConstants
{
	public static final String TABLE_NAME = "paam_stundenbuchung";
	public static final String SPALTE_BESCHREIBUNG = "beschreibung";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_MINUTEN = "minuten";
	public static final String SPALTE_PAAM_AUFGABE_ID = "paam_aufgabe_id";
	public static final String SPALTE_PERSON_ID = "person_id";
	public static final String SPALTE_ZEITPUNKT_DER_STUNDENBUCHUNG = "zeitpunkt_der_stundenbuchung";

}
