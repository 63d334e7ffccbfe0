package de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen;

import de.belnevex.base.util.DateUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A booking period: one month of a year, written "M/yyyy". Month 0 stands for the whole year;
 * the period 0/0 is used for totals over all periods.
 */
public class BuchungsPeriode implements Serializable, Comparable<BuchungsPeriode> {
	private static final long serialVersionUID = 1L;

	/**
	 * 1 to 12, or 0 for the whole year.
	 */
	private int monat;
	private final int jahr;

	public BuchungsPeriode(int monat, int jahr) {
		this.monat = monat;
		this.jahr = jahr;
	}

	/**
	 * The period the day lies in.
	 */
	public BuchungsPeriode(Date date) {
		this(new DateUtil(date).getMonth() + 1, new DateUtil(date).getYear());
	}

	/**
	 * The period written as "M/yyyy".
	 */
	public BuchungsPeriode(String periode) {
		// Spaces around month and year are ignored. Without exactly one slash
		// IllegalArgumentException is thrown; a non-numeric part gives NumberFormatException.
		String[] parts = periode.trim().split("/");
		if (parts.length != 2) {
			throw new IllegalArgumentException("Buchungsperiode: " + periode);
		}
		this.monat = Integer.parseInt(parts[0].trim());
		this.jahr = Integer.parseInt(parts[1].trim());
	}

	public int getMonat() {
		return monat;
	}

	public int getJahr() {
		return jahr;
	}

	public void setMonth(int monat) {
		this.monat = monat;
	}

	public BuchungsPeriode copy() {
		return new BuchungsPeriode(monat, jahr);
	}

	/**
	 * The following month.
	 */
	public BuchungsPeriode getNext() {
		// December rolls over to January of the next year; month 0 is followed by month 1 of the
		// same year.
		return monat >= 12 ? new BuchungsPeriode(1, jahr + 1) : new BuchungsPeriode(monat + 1, jahr);
	}

	/**
	 * The first day of the period.
	 */
	public DateUtil getDate() {
		// Month 0 (whole year) starts on the first of January.
		return new DateUtil(jahr, Math.max(monat, 1), 1);
	}

	public DateUtil getStart() {
		return getDate();
	}

	/**
	 * The last day of the period.
	 */
	public DateUtil getEnde() {
		// Month 0 ends on the last day of December.
		return new DateUtil(jahr, monat == 0 ? 12 : monat, 1).getLetzterTagImMonat();
	}

	/**
	 * Whether today lies in the period.
	 */
	public boolean isAktuell() {
		return equals(new BuchungsPeriode(new DateUtil()));
	}

	/**
	 * Whether the period is over.
	 */
	public boolean isVergangenheit() {
		return before(new BuchungsPeriode(new DateUtil()));
	}

	/**
	 * Whether both are the same month of the same year.
	 */
	public boolean same(BuchungsPeriode other) {
		return compareTo(other) == 0;
	}

	public boolean before(BuchungsPeriode other) {
		return compareTo(other) < 0;
	}

	public boolean after(BuchungsPeriode other) {
		return compareTo(other) > 0;
	}

	/**
	 * The periods from the one of start to the one of ende, both included.
	 */
	public static List<BuchungsPeriode> getBuchungsPeriodenBetween(Date start, Date ende) {
		return getBuchungsPeriodenBetween(new BuchungsPeriode(start), new BuchungsPeriode(ende));
	}

	public static List<BuchungsPeriode> getBuchungsPeriodenBetween(BuchungsPeriode start, BuchungsPeriode ende) {
		List<BuchungsPeriode> ret = new ArrayList<>();
		// A null bound, or a start after the end, gives an empty list. For example, 11/Y to 2/Y+1
		// gives 11, 12, 1 and 2. The first entry is start itself, not a copy.
		for (BuchungsPeriode periode = start; periode != null && ende != null && !periode.after(ende); periode = periode.getNext()) {
			ret.add(periode);
		}
		return ret;
	}

	public static List<BuchungsPeriode> getBuchungsPerioden(Date start, Date ende) {
		return getBuchungsPeriodenBetween(start, ende);
	}

	@Override
	public int compareTo(BuchungsPeriode o) {
		// Year first, then month, so month 0 sorts before all months of its year and 0/0 before
		// every period of a positive year.
		return jahr != o.jahr ? Integer.compare(jahr, o.jahr) : Integer.compare(monat, o.monat);
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof BuchungsPeriode && ((BuchungsPeriode) obj).monat == monat && ((BuchungsPeriode) obj).jahr == jahr;
	}

	@Override
	public int hashCode() {
		// Uses the same two fields as equals, so equal periods have equal hashes.
		return jahr * 13 + monat;
	}

	@Override
	public String toString() {
		return monat + "/" + jahr;
	}
}
