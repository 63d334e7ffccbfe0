/*
 * Gathers one person's daily time records for one month and derives the month totals from them:
 * balance, target time, recorded time, credited time and absence minutes. The first four are
 * computed lazily and cached in fields. The object listens to its daily records only while it has
 * at least one listener of its own. A DEFAULT update from any day clears those caches and passes
 * the change on. Carry-over from earlier months comes from the BalanceMonth objects reached
 * through the first daily record. setSaldoBerechnet writes this month's carry-over and per-account
 * totals back into a BalanceMonth.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.adm_base.bean.IXBalanceDayStundenkonto;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.emps.server.dataModel.tzb.TagesZeitBuchungChangeListener;
import de.belnevex.emps.server.dataModel.tzb.Tageszeitbuchung;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class Monatszeitbuchungen implements TagesZeitBuchungChangeListener {
	private final List<Tageszeitbuchung> listTageszeitbuchungen = new ArrayList<>();
	private final List<MonatsZeitBuchungChangeListener> changeListeners = new ArrayList<>();
	/**
	 * Cached sums, together with sollZeit, erfassteZeit and angerechnete; null means not yet
	 * computed or cleared by update, and the matching getter rebuilds the value on its next call.
	 */
	private Duration saldo;
	private Duration sollZeit;
	private Duration erfassteZeit;
	private final Person person;
	private final int month;
	private final int year;
	private Duration angerechnete;
	/**
	 * Absence minutes, summed once in the constructor; update does not reset or recompute this
	 * value.
	 */
	private long fehlzeit = 0;

	public Monatszeitbuchungen(Person thePerson, int year, int month) {
		this.person = thePerson;
		this.month = month;
		this.year = year;
		DateUtil serverDate = new DateUtil(thePerson.getServerDate());
		// The list is filled once here and never reloaded, so every sum and listener subscription
		// refers to these records.
		this.listTageszeitbuchungen.addAll(this.person.getTageszeitBuchungen(month, year));
		for (Tageszeitbuchung tzb : this.listTageszeitbuchungen) {
			// Absence counts only for days passing the afterDate check against the server date and
			// having a non-null absence; other days add nothing.
			if (serverDate.afterDate( tzb.getDate() ) ) {
				if (tzb.getFehlzeit() != null) {
					this.fehlzeit  += tzb.getFehlzeit().getMinutenAbsolut();
				}
			}
		}
	}

	/**
	 * Returns the backing list itself, so a caller sees, and can change, the same list all sums
	 * are built from.
	 */
	public List<Tageszeitbuchung> getTagesbuchungen() {
		return listTageszeitbuchungen;

	}

	/**
	 * Adds each day's contribution from calculateSaldo, measured against today's server date, and
	 * caches the total until a DEFAULT update clears it.
	 */
	public synchronized Duration getSaldo() {
		if (saldo == null) {
			saldo = Duration.ZERO_DURATION;
			DateUtil heute = person.getServerDate().getOnlyDate();
			for (Tageszeitbuchung t : listTageszeitbuchungen) {
				saldo = saldo.plus(calculateSaldo(heute, t));
			}
		}
		return saldo;
	}

	/**
	 * Unpacks the day into plain values so that the public static overload holds the whole rule.
	 */
	private static Duration calculateSaldo(DateUtil heute, Tageszeitbuchung t) {
		Duration saldo = t.getSaldo();
		Workcontract workcontract = t.getWorkcontract();
		DateUtil date = t.getDate();
		Duration angerechneteZeit = t.getAngerechneteZeit();
		List<TimeBooking> allTimeBookings = t.getAllTimeBookings();
		List<ManuelleBuchung> manuelleBuchungen = t.getManuelleBuchungen();
		List<XBalanceDayStundenkonto> allXBalanceDayStundenkonto = t
				.getAllXBalanceDayStundenkonto();
		return calculateSaldo(heute, saldo, workcontract, date, angerechneteZeit, allTimeBookings,
				manuelleBuchungen, allXBalanceDayStundenkonto);
	}

	/**
	 * A day counts only with a work contract and a non-null, non-zero balance. Past days always
	 * count, today only with non-zero credited time, and future days only with any time booking,
	 * manual booking or account entry; everything else gives zero. Example: a future day with
	 * saldo -8:00 and no bookings adds 0, while the same day with one manual booking adds -8:00.
	 */
	public static Duration calculateSaldo(DateUtil heute, Duration saldo, Workcontract workcontract, DateUtil date, Duration angerechneteZeit,
			List<TimeBooking> allTimeBookings,	List<ManuelleBuchung> manuelleBuchungen,
			final List<? extends IXBalanceDayStundenkonto> allXBalanceDayStundenkonto) {
		
		if (workcontract != null && saldo != null && !saldo.isZeroDuration()) {
			if (date.before(heute)) {
				return saldo;
			} else if (date.equals(heute)) {
				if (angerechneteZeit != null && !angerechneteZeit.isZeroDuration()) {
					return saldo;
				}
			} else {
				// All three lists must be non-null for future days, since isEmpty is called on
				// each.
				final boolean existTimeData = !allTimeBookings.isEmpty() || !manuelleBuchungen.isEmpty() || !allXBalanceDayStundenkonto.isEmpty();
				if (existTimeData) {
					return saldo;
				}
			}
		}
		
		return Duration.ZERO_DURATION;
	}

	public Duration getSollZeit() {
		if (sollZeit == null) {
			// Days with a null target time are skipped; an empty month gives zero.
			sollZeit = listTageszeitbuchungen.stream()
					.map(Tageszeitbuchung::getSollZeit)
					.filter(Objects::nonNull)
					.reduce(Duration.ZERO_DURATION, Duration :: sum);
		}
		return sollZeit;
	}

	public int getMonth() {
		return month;
	}

	public int getYear() {
		return year;
	}

	/**
	 * The stored month is raised by one before building day 1, so a stored 0 is passed to DateUtil
	 * as 1.
	 */
	public DateUtil getDate() {
		return new DateUtil(year, month + 1, 1);
	}

	public Duration getErfassteZeit() {
		if (erfassteZeit == null) {
			
			// Unlike the target and credited sums, there is no null filter, so each day's recorded
			// time goes to Duration.sum as returned.
			erfassteZeit = listTageszeitbuchungen.stream()
					.map(Tageszeitbuchung::getErfassteZeit)
					.reduce(Duration.ZERO_DURATION, Duration :: sum);
		}
		return erfassteZeit;
	}

	public Duration getAngerechneteZeit() {
		if (angerechnete == null) {
			
			angerechnete = listTageszeitbuchungen.stream()
					.map(Tageszeitbuchung::getAngerechneteZeit)
					.filter(Objects::nonNull)
					.reduce(Duration.ZERO_DURATION, Duration :: sum);
		}
		return angerechnete;
	}

	public Duration getSaldoMitVergangenheit() {
		BalanceMonth balanceMonth = getBalanceMonth();
		BalanceMonth balanceMonthVormonat = getBalanceMonthVormonat();
		Duration saldo2 = getSaldo();
		return getSaldoMitVergangenheit(balanceMonth, balanceMonthVormonat, saldo2);
	}
	
	/**
	 * A stored BalanceMonth for this month wins, and its carry-over is returned without the
	 * balance. Otherwise the previous month's carry-over is added when present, and with neither
	 * the plain balance is returned. Example: no BalanceMonth, previous carry-over +2:00, balance
	 * -0:30 gives +1:30.
	 */
	public static Duration getSaldoMitVergangenheit(BalanceMonth balanceMonth, BalanceMonth balanceMonthVormonat, Duration saldo) {
		if (balanceMonth != null) {
			return balanceMonth.getUebertragAsDuration();
		} else {
			if (balanceMonthVormonat != null) {
				return berechneSaldoMitVergangenheit(balanceMonthVormonat, saldo);
			}
		}
		return saldo;
	}

	public Duration berechneSaldoMitVergangenheit() {
		BalanceMonth balanceMonthVormonat = getBalanceMonthVormonat();
		Duration saldo2 = getSaldo();
		return berechneSaldoMitVergangenheit(balanceMonthVormonat, saldo2);
	}
	
	/**
	 * A previous month without a stored carry-over leaves the balance unchanged.
	 */
	public static Duration berechneSaldoMitVergangenheit(BalanceMonth balanceMonthVormonat, Duration saldo) {
		if (balanceMonthVormonat != null) {
			if (balanceMonthVormonat.getUebertrag() != null) {
				return saldo.plus(balanceMonthVormonat.getUebertragAsDuration());
			}
		}
		return saldo;
	}

	/**
	 * Only the first daily record is consulted; an empty month has no BalanceMonth.
	 */
	public BalanceMonth getBalanceMonth() {
		if (getTagesbuchungen().isEmpty()) {
			return null;
		}
		return getTagesbuchungen().get(0).getBalanceMonth();
	}

	/**
	 * Löscht ein evtl. existierendes Balance-Month.
	 */
	public void removeBalanceMonth() {
		if (getBalanceMonth() != null) {
			getBalanceMonth().removeFromSystem();
		}
	}

	public BalanceMonth getBalanceMonthVormonat() {
		if (!getTagesbuchungen().isEmpty()) {
			return getTagesbuchungen().get(0).getBalanceMonthVormonat();
		}
		return null;
	}

	public Duration getAngerechneteZeitMitVergangenheit() {
		Duration angerechneteZeit = getAngerechneteZeit();
		BalanceMonth balanceMonth = getBalanceMonth();
		if (angerechneteZeit != null && balanceMonth != null) {
			// Adds the stored time of this month's BalanceMonth; with none, the plain sum is
			// returned.
			return angerechneteZeit.plus(balanceMonth.getAngerechneteZeitAsDuration());
		}
		return angerechneteZeit;
	}

	/**
	 * Gets or creates this month's BalanceMonth and stores the carry-over. For every hour account
	 * it then writes the running total, creating the entry when missing and removing it when the
	 * total is null or zero.
	 */
	public BalanceMonth setSaldoBerechnet() {
		BalanceMonth balMonat = getBalanceMonth();
		if (balMonat == null) {
			balMonat = person.createBalanceMonth(year, month);
		}
		// Recomputes from the previous month plus this balance instead of reading back any stored
		// carry-over.
		Duration uebertrag = berechneSaldoMitVergangenheit();
		balMonat.setUebertrag(uebertrag);

		List<Stundenkonto> stundenkontos = DataServer.getInstance(person.getObjectStore()).getStundenkontos();
		for (Stundenkonto stundenkonto : stundenkontos) {
			Duration summeGesamt = getSummeGesamt(stundenkonto);
			// Lookup, creation and update of the account entry run while holding the
			// BalanceMonth's monitor, so concurrent callers do not interleave on the same entry.
			synchronized (balMonat) {
				XBalanceMonthStundenkonto xBalanceMonthStundenkonto = balMonat.getXBalanceMonthStundenkonto(
						stundenkonto, false);
				if (xBalanceMonthStundenkonto == null) {
					// A second lookup with the flag set is tried before a new entry is created.
					xBalanceMonthStundenkonto = balMonat.getXBalanceMonthStundenkonto(stundenkonto, true);
				}
				if (summeGesamt != null && !Duration.equals(summeGesamt, Duration.ZERO_DURATION)) {
					if (xBalanceMonthStundenkonto == null) {
						xBalanceMonthStundenkonto = balMonat
								.createXBalanceMonthStundenkonto(stundenkonto, summeGesamt);
					} else {
						xBalanceMonthStundenkonto.setMinuten(summeGesamt);
					}
				} else {
					if (xBalanceMonthStundenkonto != null) {
						xBalanceMonthStundenkonto.removeFromSystem();
					}
				}
			}
		}

		return balMonat;
	}

	/**
	 * Adds the working time of every entry for the account over all days that have a BalanceDay;
	 * days without one contribute nothing.
	 */
	public Duration getSumme(Stundenkonto stundenkonto) {
		List<BalanceDay> listBalanceDay = new ArrayList<BalanceDay>();
		List<Tageszeitbuchung> list = getTagesbuchungen();
		for (Tageszeitbuchung tageszeitbuchung : list) {
			if (tageszeitbuchung.getBalanceDay() != null) {
				listBalanceDay.add(tageszeitbuchung.getBalanceDay());
			}
		}
		Duration minuten = Duration.ZERO_DURATION;
		for (BalanceDay balanceDay : listBalanceDay) {
			for (IXBalanceDayStundenkonto xbalanceDayStundenkonto : balanceDay
					.getAllXBalanceDayStundenkonto(stundenkonto)) {
				minuten = minuten.plus(xbalanceDayStundenkonto.getArbeitszeit());
			}
		}
		return minuten;
	}

	/**
	 * Running total: the previous month's stored minutes for the account (zero when there is no
	 * previous BalanceMonth or entry) plus this month's sum. Example: 120 stored minutes and 45
	 * this month give 165.
	 */
	public Duration getSummeGesamt(Stundenkonto stundenkonto) {
		Duration gesamt = null;
		BalanceMonth balanceMonthVormonat = getBalanceMonthVormonat();
		XBalanceMonthStundenkonto xBalanceMonthStundenkonto = null;
		if (balanceMonthVormonat != null) {
			xBalanceMonthStundenkonto = balanceMonthVormonat.getXBalanceMonthStundenkonto(stundenkonto);
		}
		if (xBalanceMonthStundenkonto != null) {
			gesamt = xBalanceMonthStundenkonto.getMinutenAsDuration();
		}
		if (gesamt == null) {
			gesamt = Duration.ZERO_DURATION;
		}
		gesamt = gesamt.plus(getSumme(stundenkonto));
		return gesamt;
	}

	/**
	 * Wraps the absence minutes counted at construction.
	 */
	public Duration getSummeFehlzeit() {
		return new Duration( this.fehlzeit );
	}

	public Duration getSummeFehlzeitGesamt() {
		// liefert immer null
		return null;
	}

	/**
	 * Called from update after the caches are cleared, so listeners read fresh sums.
	 */
	void fireMonatszeitbuchungChanged() {
		for (MonatsZeitBuchungChangeListener l : changeListeners) {
			l.update(this);
		}
	}

	/**
	 * Registers with every daily record only when the first listener arrives. A listener added
	 * twice is stored twice and called twice.
	 */
	public void addChangeListener(MonatsZeitBuchungChangeListener e) {
		changeListeners.add(e);
		if (changeListeners.size() == 1) {
			for (Tageszeitbuchung t : listTageszeitbuchungen) {
				t.addTagesZeitBuchungChangeListener(this);
			}
		}
	}

	/**
	 * Unregisters from the daily records once the list is empty, after which day changes no longer
	 * clear the caches.
	 */
	public void removeChangeListener(MonatsZeitBuchungChangeListener o) {
		changeListeners.remove(o);
		if (changeListeners.isEmpty()) {
			for (Tageszeitbuchung t : listTageszeitbuchungen) {
				t.removeTagesZeitBuchungChangeListener(this);
			}
		}
	}

	/**
	 * Identity is person, year and month only, matching equals; records and cached sums play no
	 * part.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + month;
		result = prime * result + ((person == null) ? 0 : person.hashCode());
		result = prime * result + year;
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		Monatszeitbuchungen other = (Monatszeitbuchungen) obj;
		if (month != other.month) {
			return false;
		}
		if (person == null) {
			if (other.person != null) {
				return false;
			}
		} else if (!person.equals(other.person)) {
			return false;
		}
		if (year != other.year) {
			return false;
		}
		return true;
	}

	@Override
	public void update(Tageszeitbuchung tageszeitbuchung, UpdateType type) {
		// Only DEFAULT updates clear the cached sums and notify listeners; other types are
		// ignored.
		if (type == UpdateType.DEFAULT) {
			saldo = null;
			erfassteZeit = null;
			sollZeit = null;
			angerechnete = null;
			fireMonatszeitbuchungChanged();
		}
	}

	/**
	 * Callback notified with the month object after one of its days changed.
	 */
	public interface MonatsZeitBuchungChangeListener {
		void update(Monatszeitbuchungen monatszeitbuchungen);
	}

	@Override
	public String toString() {
		// Renders the first day of the month through the month/year format.
		return FormatUtils.DATE_FORMAT_MONAT_YYYY.format(getDate());
	}

	public Person getPerson() {
		return person;
	}
}
