/*
 * Column names and table name for soe_standort rows. The bean's getters find each value's slot by
 * looking up these strings in its object keys, and its setters pass them to setDataElement.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface SoeStandortBeanConstants {

	public static final String TABLE_NAME = "soe_standort";
	/*
	*Spalten für Java Objekt
	*/
	public static final String SPALTE_BESCHREIBUNG = "beschreibung";
	public static final String SPALTE_BREITENGRAD = "breitengrad";
	public static final String SPALTE_HAUSNUMMER = "hausnummer";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_LAENGENGRAD = "laengengrad";
	public static final String SPALTE_NAME = "name";
	public static final String SPALTE_POSTFACH = "postfach";
	public static final String SPALTE_STRASSE = "strasse";
	public static final String SPALTE_ZEICHEN = "zeichen";

}
