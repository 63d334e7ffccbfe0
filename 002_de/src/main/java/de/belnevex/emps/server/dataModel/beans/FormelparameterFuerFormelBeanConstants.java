/*
 * Names the formelparameter_fuer_formel table and its two foreign key columns.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface FormelparameterFuerFormelBeanConstants {
	public static final String TABLE_NAME = "formelparameter_fuer_formel";

	/******************************************
	 * Spaltennamen für die Fremdschlüssel-Spalten
	 ******************************************/
	public static final String SPALTE_FORMEL_ID = "formel_id";
	/**
	 * The column that FormelparameterBean.checkDeletion follows from a formelparameter to its link
	 * rows.
	 */
	public static final String SPALTE_FORMELPARAMETER_ID = "formelparameter_id";

	/******************************************
	 * Spaltennamen für die Attribut-Spalten
	 ******************************************/
	public static final String SPALTE_ID = "id";
}
