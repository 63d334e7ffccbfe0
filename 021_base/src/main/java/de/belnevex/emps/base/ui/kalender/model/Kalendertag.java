package de.belnevex.emps.base.ui.kalender.model;

import de.belnevex.emps.server.dataModel.tzb.Tageszeitbuchung;

/**
 * A day of a year calendar: the day's time booking (with absences) and, where known, the day's workload.
 */
public class Kalendertag implements KalenderObject {

	private final Tageszeitbuchung tzb;
	private final Double auslastung;

	/**
	 * Both may be null; toString and getAuslastung allow for that.
	 */
	public Kalendertag(Tageszeitbuchung tzb, Double auslastung) {
		this.tzb = tzb;
		this.auslastung = auslastung;
	}

	public Tageszeitbuchung getTzb() {
		return tzb;
	}

	/**
	 * The workload of the day, or null if none was calculated.
	 */
	public Double getAuslastung() {
		return auslastung;
	}

	@Override
	public KalenderObjectTyp getTyp() {
		return KalenderObjectTyp.KALENDERTAG;
	}

	@Override
	public String toString() {
		// Shows only the day of the month, for example 7, and is empty without a booking or date.
		return tzb != null && tzb.getDate() != null ? String.valueOf(tzb.getDate().getDayOfMonth()) : "";
	}
}
