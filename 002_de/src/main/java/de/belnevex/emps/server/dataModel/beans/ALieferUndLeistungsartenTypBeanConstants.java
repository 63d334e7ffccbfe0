package de.belnevex.emps.server.dataModel.beans;

/**
 * Table and column names of a_liefer_und_leistungsarten_typ; they must match the keys the bean reads.
 */
public interface ALieferUndLeistungsartenTypBeanConstants {
	public static final String TABLE_NAME = "a_liefer_und_leistungsarten_typ";
	public static final String SPALTE_ID = "id";
}
