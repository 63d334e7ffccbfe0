package de.belnevex.emps.berichtswesen.hilfsklassen;

/**
 * Ansichtstyp der Projektansicht. IST, COPQ ...
 *
 */

public enum KostenTyp {

	/**
	 * Only the constants are shown, so nothing here depends on their order or ordinal values.
	 */
	PROJEKTANSICHT_IST,
	COPQ
}
