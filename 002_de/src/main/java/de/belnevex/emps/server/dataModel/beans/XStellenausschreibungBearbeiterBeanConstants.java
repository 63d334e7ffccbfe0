/*
 * Table and column names of x_stellenausschreibung_bearbeiter, which the matching bean implements
 * to have them in scope.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface XStellenausschreibungBearbeiterBeanConstants {
	static final String TABLE_NAME = "x_stellenausschreibung_bearbeiter";
	static final String SPALTE_ID = "id";
	static final String SPALTE_PERSON_ID = "person_id";
	static final String SPALTE_STELLENAUSSCHREIBUNG_ID = "stellenausschreibung_id";
	
}
