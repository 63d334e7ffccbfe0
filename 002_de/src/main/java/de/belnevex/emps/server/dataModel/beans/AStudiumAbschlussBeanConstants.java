package de.belnevex.emps.server.dataModel.beans;

/**
 * Table and column names of a_studium_abschluss; they must match the keys the bean reads.
 */
public interface AStudiumAbschlussBeanConstants {
	public static final String TABLE_NAME = "a_studium_abschluss";
	public static final String SPALTE_ID = "id";
}
