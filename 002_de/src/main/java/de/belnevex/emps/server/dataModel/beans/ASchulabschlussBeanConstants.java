package de.belnevex.emps.server.dataModel.beans;

/**
 * Table and column names of a_schulabschluss; they must match the keys the bean reads.
 */
public interface ASchulabschlussBeanConstants {
	public static final String TABLE_NAME = "a_schulabschluss";
	public static final String SPALTE_ID = "id";
}
