package de.belnevex.emps.base.util.comparatoren;

/**
 * 
 * Spezialisiertes Interface fuer Objekte die Vergleichbar sein sollen und nicht ueber Objekte sondern Strings verglichen werden.
 * 
 */

public interface IStringIDComparable {

	/**
	 * Gibt ein String fuer die Comparable aus
	 * 
	 * @return comparableString das verglichen werden soll
	 */
	String getComparableString();

	/**
	 * Gibt die ID des Objekts fuer einen Final Vergleich
	 * 
	 * @return id des objekts
	 */
	long getId();
}
