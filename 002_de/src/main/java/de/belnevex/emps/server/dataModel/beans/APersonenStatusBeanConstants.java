package de.belnevex.emps.server.dataModel.beans;

/**
 * Only the id column is listed, matching a bean with no column accessors.
 */
public interface APersonenStatusBeanConstants {

	public static final String TABLE_NAME = "a_personen_status";

	public static final String SPALTE_ID = "id";
}
