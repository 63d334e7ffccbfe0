/*
 * Names the dokumenten_ordner table and its columns, and DokumentenOrdnerBean implements this
 * interface and uses TABLE_NAME and SPALTE_DOKUMENTEN_ORDNER_ID in its self-referencing deletion
 * check.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface DokumentenOrdnerBeanConstants {

	// Spaltennamen
	public static final String TABLE_NAME = "dokumenten_ordner";
	public static final String SPALTE_BESCHREIBUNG = "beschreibung";
	/**
	 * The bean's reference getter and setter use this column, and checkDeletion follows the same
	 * column within this table.
	 */
	public static final String SPALTE_DOKUMENTEN_ORDNER_ID = "dokumenten_ordner_id";
	public static final String SPALTE_DOKUMENTENKATEGORIE_ID = "dokumentenkategorie_id";
	public static final String SPALTE_ERSTELLUNGSDATUM = "erstellungsdatum";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_NAME = "name";
	public static final String SPALTE_REF_ID = "ref_id";
	public static final String SPALTE_SCHLAGWORTE = "schlagworte";

}
