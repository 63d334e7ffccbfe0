package de.belnevex.emps.server.dataModel.beans;

/**
 * Table and column names of a_virtuelles_arbeitspaket_typ; they must match the keys the bean reads.
 */
public interface AVirtuellesArbeitspaketTypBeanConstants {
	public static final String TABLE_NAME = "a_virtuelles_arbeitspaket_typ";
	public static final String SPALTE_ID = "id";
}
