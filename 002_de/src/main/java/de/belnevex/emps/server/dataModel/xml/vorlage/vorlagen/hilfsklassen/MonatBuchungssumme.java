package de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen.hilfsklassen;

import de.belnevex.base.util.Duration;

/**
 * The hours booked on one element in one calendar month. The month is Calendar-based, so January
 * is 0.
 */
public class MonatBuchungssumme {

	/**
	 * The value lies between 0 and 11; for example, March is 2.
	 */
	private final int month;
	private final int year;
	private final Duration summeStundenbuchung;

	public MonatBuchungssumme(int month, int year, Duration summeStundenbuchung) {
		this.month = month;
		this.year = year;
		this.summeStundenbuchung = summeStundenbuchung;
	}

	public int getMonth() {
		return month;
	}

	public int getYear() {
		return year;
	}

	public Duration getSummeStundenbuchung() {
		return summeStundenbuchung;
	}
}
