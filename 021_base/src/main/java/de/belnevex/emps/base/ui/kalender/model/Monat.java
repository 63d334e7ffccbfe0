package de.belnevex.emps.base.ui.kalender.model;

/**
 * The heading cell of a month in a year calendar.
 */
public class Monat implements KalenderObject {

	private final String text;

	public Monat(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}

	@Override
	public KalenderObjectTyp getTyp() {
		return KalenderObjectTyp.MONAT;
	}

	@Override
	public String toString() {
		// The heading shows exactly the text given at construction.
		return text;
	}
}
