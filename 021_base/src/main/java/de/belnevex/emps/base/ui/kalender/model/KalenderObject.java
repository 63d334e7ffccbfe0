package de.belnevex.emps.base.ui.kalender.model;

/**
 * A cell of a year calendar: a day or the heading of a month.
 */
public interface KalenderObject {

	enum KalenderObjectTyp {
		KALENDERTAG,
		MONAT
	}

	/**
	 * Tells a renderer which of the two cell kinds it has before it casts.
	 */
	KalenderObjectTyp getTyp();
}
