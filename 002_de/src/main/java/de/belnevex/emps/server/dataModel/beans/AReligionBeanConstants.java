package de.belnevex.emps.server.dataModel.beans;

/**
 *
 * Konstanten Interface für die Entität AReligion
 *
 */

public interface AReligionBeanConstants {

	/*
	 *
	 * Konstanten
	 *
	 */

	public static final String TABLE_NAME = "a_religion";


	/*
	 *
	 * Spaltennamen
	 *
	 */

	public static final String SPALTE_ID = "id";
}
