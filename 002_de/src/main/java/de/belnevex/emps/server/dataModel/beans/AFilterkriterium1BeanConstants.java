package de.belnevex.emps.server.dataModel.beans;

/**
 * Table and column names of a_filterkriterium1; they must match the keys the bean reads.
 */
public interface AFilterkriterium1BeanConstants {
	public static final String TABLE_NAME = "a_filterkriterium1";
	public static final String SPALTE_ID = "id";
}
