/*
 * Table name and column keys for schicht_rolle, used by the bean as lookup keys into getObjectKeys
 * and as column names for setDataElement.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface SchichtRolleBeanConstants {

	public final String TABLE_NAME = "schicht_rolle";

	public final String SPALTE_ANZAHL_MITARBEITER = "anzahl_mitarbeiter";
	public final String SPALTE_BESCHREIBUNG = "beschreibung";
	public final String SPALTE_ID = "id";
	public final String SPALTE_NAME = "name";

}
