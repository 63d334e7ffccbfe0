/*
 * Names the schicht_gruppe table and its four columns. SchichtGruppeBean uses every column
 * constant except SPALTE_ID.
 */
package de.belnevex.emps.server.dataModel.beans;

/**
 * Konstanten fuer die Entitaet SchichtGruppe.
 *
 *
 */
public interface SchichtGruppeBeanConstants {
	public static final String TABLE_NAME = "schicht_gruppe";

	public static final String SPALTE_BESCHREIBUNG = "beschreibung";

	public static final String SPALTE_ID = "id";

	public static final String SPALTE_LEITUNG_PERSON_ID = "leitung_person_id";

	public static final String SPALTE_NAME = "name";
}
