package de.belnevex.emps.server.dataModel.beans;

/**
 * Table and column names of paam_nutzungsmuster; they must match the keys the bean reads.
 */
public interface PaamNutzungsmusterBeanConstants {
	public static final String TABLE_NAME = "paam_nutzungsmuster";
	public static final String SPALTE_ID = "id";
}
