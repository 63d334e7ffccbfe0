package de.belnevex.emps.server.dataModel.beans;

/**
 * Table and column names of a_branche; they must match the keys the bean reads.
 */
public interface ABrancheBeanConstants {
	public static final String TABLE_NAME = "a_branche";
	public static final String SPALTE_ID = "id";
}
