/*
 * Lists the choices for postponing a reminder. Each pairs a translatable label with a Duration,
 * given as a count and a unit length in milliseconds. getDisplayText supplies the text for a
 * selection list, and getDuration supplies the amount to shift by.
 */
package de.belnevex.emps.base.ui.wiedervorlage;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.Duration;

enum VerschiebenUm {
	/**
	 * The second argument is the unit in milliseconds: one minute is 60 * 1000 = 60000.
	 */
	Minuten5(new TranslatableString("5 Minuten"), new Duration(5, 60 * 1000)),
	Minuten10(new TranslatableString("10 Minuten"), new Duration(10, 60 * 1000)),
	Minuten15(new TranslatableString("15 Minuten"), new Duration(15, 60 * 1000)),
	Minuten30(new TranslatableString("30 Minuten"), new Duration(30, 60 * 1000)),

	Stunde1(new TranslatableString("1 Stunde"), new Duration(1, 60 * 60 * 1000)),
	Stunden2(new TranslatableString("2 Stunden"), new Duration(2, 60 * 60 * 1000)),
	Stunden4(new TranslatableString("4 Stunden"), new Duration(4, 60 * 60 * 1000)),

	/**
	 * One day is 24 * 60 * 60 * 1000 = 86,400,000 ms.
	 */
	Tag1(new TranslatableString("1 Tag"), new Duration(1, 24 * 60 * 60 * 1000)),
	Tage2(new TranslatableString("2 Tage"), new Duration(2, 24 * 60 * 60 * 1000)),
	Tage3(new TranslatableString("3 Tage"), new Duration(3, 24 * 60 * 60 * 1000)),
	Tage4(new TranslatableString("4 Tage"), new Duration(4, 24 * 60 * 60 * 1000)),

	/**
	 * One week is 7 * 86,400,000 = 604,800,000 ms, which still fits in an int below 2,147,483,647,
	 * so the int arithmetic does not overflow.
	 */
	Woche1(new TranslatableString("1 Woche"), new Duration(1, 7 * 24 * 60 * 60 * 1000)),
	Wochen2(new TranslatableString("2 Wochen"), new Duration(2, 7 * 24 * 60 * 60 * 1000)),
	Wochen4(new TranslatableString("4 Wochen"), new Duration(4, 7 * 24 * 60 * 60 * 1000)),
	Wochen8(new TranslatableString("8 Wochen"), new Duration(8, 7 * 24 * 60 * 60 * 1000));

	private final TranslatableString translatableString;
	private final Duration duration;

	VerschiebenUm(final TranslatableString translatableString, final Duration duration) {
		this.translatableString = translatableString;
		this.duration = duration;
	}

	String getDisplayText() {
		return translatableString.toString();
	}

	Duration getDuration() {
		return duration;
	}
}
