/*
 * Holds the table name and column keys of a_manuelle_buchung_typ, which AManuelleBuchungTypBean
 * brings into scope through its implements clause.
 */
package de.belnevex.emps.server.dataModel.beans;

/**
 * 
 * Types of manual bookings
 * 
 */
public interface AManuelleBuchungTypBeanConstants
{
	public static final String TABLE_NAME = "a_manuelle_buchung_typ";

	/**
	 * These values match the literal keys that the bean's accessors use.
	 */
	public static final String SPALTE_AENDERUNGEN_VERBIETEN = "aenderungen_verbieten";
	public static final String SPALTE_BESCHREIBUNG = "beschreibung";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_JAVA_CONSTANT = "java_constant";
	public static final String SPALTE_NAME = "name";

}
