package de.belnevex.emps.server.dataModel.beans;

/**
 * Interface
 * 
 * This is the database table: zks_zutrittsbuchung
 * <p>
 * Description of the table: Hier werden Zutrittsbuchungen
 * gespeichert. <br>
 */

public interface ZksZutrittsbuchungBeanConstants {

	/**
	 * Table name for the access bookings; the bean implements this interface to use the names
	 * unqualified.
	 */
	public static final String TABLE_NAME = "zks_zutrittsbuchung";

	/*
	 * ************************************************************************* *
	 * Constants for every column of the table
	 * *************************************************************************
	 */

	public static final String SPALTE_ID = "id"; // id
	/**
	 * Column values must match the object key names, since the bean resolves positions with
	 * indexOf on these strings.
	 */
	public static final String SPALTE_PERSON_ID = "person_id"; // Eine bestimmte Personen ID, wenn eine
																// bestimmte Person den Zutritt zu einem bestimmten
																// Zutrittspunkt oder Zutrittspunktgruppe bucht.
	public static final String SPALTE_ZEITPUNKT = "zeitpunkt"; // Der Zeitpunkt wann die Buchung erfolgt ist
	/**
	 * Referenced Zutrittspunkt, stored by id.
	 */
	public static final String SPALTE_ZKS_ZUTRITTSPUNKT_ID = "zks_zutrittspunkt_id"; // Eine bestimmte
																						// Zutrittspunkt ID, wenn eine
																						// bestimmte Person den Zutritt
																						// zu diesem Zutrittspunkt
																						// bucht.

}
