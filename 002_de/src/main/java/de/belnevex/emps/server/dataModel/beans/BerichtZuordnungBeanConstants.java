package de.belnevex.emps.server.dataModel.beans;

/**
 * Holds the table name bericht_zuordnung and its column keys. BerichtZuordnungBean uses them to
 * find column positions and to write values.
 */
public interface BerichtZuordnungBeanConstants {

	public static final String TABLE_NAME = "bericht_zuordnung";
	public static final String SPALTE_BERICHT_ID = "bericht_id";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_RBM_BEREICH_ID = "rbm_bereich_id";
	public static final String SPALTE_RBM_OBJEKTKLASSE_ID = "rbm_objektklasse_id";
	public static final String SPALTE_RBM_OBJEKTTYP_ID = "rbm_objekttyp_id";

}
