/*
 * Names the dokumenten_ordner table and its columns, the keys that DokumentenOrdnerBean passes to
 * setDataElement and looks up in getObjectKeys().
 */
package de.belnevex.emps.server.dataModel.beans;

public interface DokumentenOrdnerBeanConstants {

	public static final String TABLE_NAME = "dokumenten_ordner";

	/**
	 * Holds a row id, which the bean resolves through getObject or sets to null.
	 */
	public static final String SPALTE_DOKUMENTENKATEGORIE_ID = "dokumentenkategorie_id";
	public static final String SPALTE_ERSTELLUNGSDATUM = "erstellungsdatum";
	public static final String SPALTE_SCHLAGWORTE = "schlagworte";
	public static final String SPALTE_BESCHREIBUNG = "beschreibung";
	public static final String SPALTE_REFERENZOBJEKT_ID = "referenzobjekt_id";
	public static final String SPALTE_NAME = "name";
	public static final String SPALTE_ID = "id";
}
