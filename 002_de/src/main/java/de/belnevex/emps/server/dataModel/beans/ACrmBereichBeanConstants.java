package de.belnevex.emps.server.dataModel.beans;

/**
 * Table and column names of a_crm_bereich; they must match the keys the bean reads.
 */
public interface ACrmBereichBeanConstants {
	public static final String TABLE_NAME = "a_crm_bereich";
	public static final String SPALTE_ID = "id";
}
