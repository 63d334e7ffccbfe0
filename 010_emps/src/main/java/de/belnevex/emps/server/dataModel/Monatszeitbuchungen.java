/*
 * Aggregates one person's daily time bookings for one month. The constructor loads the day
 * bookings and sums, in minutes, the recorded, credited, target, absence and manual times of days
 * the server date is after. getSaldo lazily sums the day saldos and caches them until a day
 * booking reports a DEFAULT change. The "MitVergangenheit" methods add values from this or the
 * previous month's BalanceMonth, and setSaldoBerechnet writes the carryover and per-hour-account
 * totals into the month's BalanceMonth. While at least one listener is registered, this object
 * listens to every day booking and passes changes on.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.adm_base.bean.IXBalanceDayStundenkonto;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.emps.server.dataModel.tzb.TagesZeitBuchungChangeListener;
import de.belnevex.emps.server.dataModel.tzb.Tageszeitbuchung;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;

public class Monatszeitbuchungen implements TagesZeitBuchungChangeListener
{

	/**
	 * Filled once in the constructor; every month-level lookup reads from it.
	 */
	private final List<Tageszeitbuchung> listTageszeitbuchungen;
	private final List<MonatsZeitBuchungChangeListener> changeListeners;
	/**
	 * Null means not computed yet or reset after a day booking changed.
	 */
	private Duration saldo = null;
	/**
	 * Minute totals computed once in the constructor from the day bookings the server date is
	 * after; later changes do not update them.
	 */
	private long sollZeit = 0;
	private long erfassteZeit = 0;

	private final Person person;
	private final int month;
	private final int year;
	private long angerechnete = 0;
	private long fehlzeit = 0;
	private long manuelle = 0;

	public	Monatszeitbuchungen(Person thePerson, int year, int month){
		listTageszeitbuchungen = new ArrayList<Tageszeitbuchung >();
		changeListeners = new ArrayList<MonatsZeitBuchungChangeListener>();

		person = thePerson;
		this.month = month;
		this.year = year;
		// The server date is read once here, so all constructor sums share one cutoff.
		DateUtil serverDate = new DateUtil(thePerson.getServerDate());
		listTageszeitbuchungen.addAll(person.getTageszeitBuchungen(month, year));

		// Null values are skipped, e.g. target times of 480 and 450 minutes on two past days give
		// sollZeit 930.
		for(Tageszeitbuchung tzb : listTageszeitbuchungen) {
			if(serverDate.afterDate(tzb.getDate())) {
				if(tzb.getErfassteZeit() != null) {
					erfassteZeit +=  tzb.getErfassteZeit().getMinutenAbsolut();
				}
				if(tzb.getAngerechneteZeit()!= null) {
					angerechnete +=  tzb.getAngerechneteZeit().getMinutenAbsolut();
				}
				if(tzb.getSollZeit() != null) {
					sollZeit +=  tzb.getSollZeit().getMinutenAbsolut();
				}
				if(tzb.getFehlzeit() != null) {
					fehlzeit +=  tzb.getFehlzeit().getMinutenAbsolut();
				}
				if(tzb.getManuelleBuchung() != null) {
					manuelle += tzb.getManuelleBuchung().getMinutenAbsolut();
				}
			}
		}
	}

	public List<Tageszeitbuchung > getTagesbuchungen()
	{
		return listTageszeitbuchungen;
	}

	/**
	 * Den Saldo der Tagesbuchungen vor dem Server Datum bestimmen
	 */
	public synchronized Duration getSaldo()
	{
		if(saldo == null) {
			saldo = Duration.ZERO_DURATION;
			for(Tageszeitbuchung tzb : listTageszeitbuchungen) {
				// Reads the server date again on each computation, not the constructor's value.
				if(person.getServerDate().afterDate(tzb.getDate())) {
					if (tzb.getSaldo() == null) {
						continue;
					}
					Duration minutenAbsolutSaldo = tzb.getSaldo();
					long minutenAbsolutStundenkonten = 0;
					List<XBalanceDayStundenkonto> allXBalanceDayStundenkonto = tzb.getAllXBalanceDayStundenkonto();
					for(XBalanceDayStundenkonto bdsk : allXBalanceDayStundenkonto) {
						minutenAbsolutStundenkonten += bdsk.getMinuten();
					}
					// Adds each day's saldo, starting from zero.
					saldo = saldo.plus(minutenAbsolutSaldo);
				}
			}
		}
		return saldo;
	}

	public Duration getSollZeit() {
		return new Duration(sollZeit);
	}



	public int getMonth() {
		return month;
	}

	public int getYear() {
		return year;
	}

	public DateUtil getDate() {
		// One is added to the stored month, e.g. month 0 of year Y gives DateUtil(Y, 1, 1).
		return new DateUtil(year, month + 1, 1);
	}

	public Duration getManuelleZeiten() {
		return new Duration(manuelle);
	}

	public Duration getErfassteZeit() {
		return new Duration(erfassteZeit);
	}

	public Duration getAngerechneteZeit() {
		return new Duration(angerechnete);
	}


	/**
	 * Liefert den aktuellen Saldo inkl der Werte bis zum Server Datum
	 */
	public Duration getSaldoMitVergangenheit() {
		// Priority: this month's stored carryover, else saldo plus the previous month's carryover,
		// else the plain saldo.
		if(getBalanceMonth() != null) {
			return getBalanceMonth().getUebertragAsDuration();
		}
		else if(getBalanceMonthVormonat() != null) {
			return berechneSaldoMitVergangenheit();
		}
		else{
			return getSaldo();
		}
	}

	/**
	 * E.g. a saldo of 120 minutes and a previous carryover of -30 minutes give 90 minutes; a
	 * missing carryover leaves the saldo unchanged.
	 */
	public Duration berechneSaldoMitVergangenheit(){
		BalanceMonth balanceMonthVormonat = getBalanceMonthVormonat();
		if(balanceMonthVormonat != null) {
			if(balanceMonthVormonat.getUebertrag() != null) {
				return getSaldo().plus(balanceMonthVormonat.getUebertragAsDuration());
			}
			else{
				return getSaldo();
			}
		}
		else {
			return getSaldo();
		}
	}

	/**
	 * Liefert die Sollzeiten aus der Vergangenheit plus den aktuellen Monat bis zum Server Datum
	 */
	public Duration getSollZeitMitVergangenheit() {
		if(getBalanceMonth() != null) {
			// Adds the target time stored in this month's balance month to the days summed here.
			return new Duration(sollZeit + getBalanceMonth().getSollZeit());
		}
		else{
			return new Duration(sollZeit);
		}
	}

	/**
	 * Liefert die Erfassten Zeiten aus der Vergangenheit plus den aktuellen Monat bis zum Server Datum
	 */
	public Duration getErfassteZeitMitVergangenheit() {
		if(getBalanceMonth() != null) {
			return new Duration(erfassteZeit + getBalanceMonth().getIstZeit());
		}
		else{
			return new Duration(erfassteZeit);
		}
	}

	public BalanceMonth getBalanceMonth() {
		// Read from the first day booking, so this needs at least one day booking in the month.
		return getTagesbuchungen().get(0).getBalanceMonth();
	}

	public void removeBalanceMonth() {
		if(getBalanceMonth() != null) {
			getBalanceMonth().removeFromSystem();
		}
	}

	public BalanceMonth getBalanceMonthVormonat() {
		return getTagesbuchungen().get(0).getBalanceMonthVormonat();
	}

	/**
	 * Liefert die angerechneten Zeiten aus der Vergangenheit plus den aktuellen Monat bis zum Server Datum
	 */
	public Duration getAngerechneteZeitMitVergangenheit() {
		if(getBalanceMonth() != null) {
			return new Duration(angerechnete + getBalanceMonth().getAngerechneteZeit());
		}
		else{
			return new Duration(angerechnete);
		}
	}

	private static DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM);

	public BalanceMonth setSaldoBerechnet() {
		BalanceMonth balMonat = getBalanceMonth();
		if(balMonat == null) {
			// A balance month is created if none exists yet.
			balMonat = person.createBalanceMonth(year, month);

		}
		// The carryover is recomputed from the previous month, not taken from the existing balance
		// month.
		Duration uebertrag = berechneSaldoMitVergangenheit();
		balMonat.setUebertrag(uebertrag);

		List<Stundenkonto> stundenkontos = DataServer.getInstance(person.getObjectStore()).getStundenkontos();

		for (Stundenkonto stundenkonto : stundenkontos) {
			Duration summeGesamt = getSummeGesamt(stundenkonto);

			// Lookup, creation, update and removal of the account entry happen under the balance
			// month's lock.
			synchronized (balMonat) {
				// Eintrag mit aktuellem Stundenkonto
				XBalanceMonthStundenkonto xBalanceMonthStundenkonto = balMonat.getXBalanceMonthStundenkonto(stundenkonto, false);

				if (xBalanceMonthStundenkonto == null) {
					// Zweiter Versuch mit gesetztem Flag
					xBalanceMonthStundenkonto = balMonat.getXBalanceMonthStundenkonto(stundenkonto, true);
				}

				// A null or zero total removes any existing entry instead of storing zero.
				if (summeGesamt == null || Duration.equals(summeGesamt, Duration.ZERO_DURATION)) {
					// Ohne Summe wird ein vorhandener Eintrag entfernt
					if (xBalanceMonthStundenkonto != null) {
						xBalanceMonthStundenkonto.removeFromSystem();
					}
				}
				else {

					if (xBalanceMonthStundenkonto == null) {
						xBalanceMonthStundenkonto = balMonat.createXBalanceMonthStundenkonto(stundenkonto, summeGesamt);
					} else {
						xBalanceMonthStundenkonto.setMinuten(summeGesamt);
					}
				}
			}
		}

		return balMonat;
	}


	public Duration getSumme(Stundenkonto stundenkonto) {
		// Sums the working time of all entries for the account across the balance days of this
		// month's day bookings; days without a balance day are skipped.
		List<BalanceDay> listBalanceDay = new ArrayList<BalanceDay>();

		List<Tageszeitbuchung> list = getTagesbuchungen();
		for (Tageszeitbuchung tageszeitbuchung : list) {
			if (tageszeitbuchung.getBalanceDay() != null) {
				listBalanceDay.add(tageszeitbuchung.getBalanceDay());
			}
		}

		Duration minuten = Duration.ZERO_DURATION;
		for (BalanceDay balanceDay : listBalanceDay) {
			for(IXBalanceDayStundenkonto bds : balanceDay.getAllXBalanceDayStundenkonto(stundenkonto)) {
				minuten = minuten.plus(bds.getArbeitszeit());
			}
		}
		return minuten;
	}

	public Duration getSummeGesamt(Stundenkonto stundenkonto) {
		Duration gesamt = null;
		// Total is the previous month's entry for the account (or zero) plus this month's sum,
		// e.g. 300 + 120 = 420 minutes.
		BalanceMonth balanceMonthVormonat = getBalanceMonthVormonat();
		XBalanceMonthStundenkonto xBalanceMonthStundenkonto = null;
		if (balanceMonthVormonat != null) {
			xBalanceMonthStundenkonto = balanceMonthVormonat.getXBalanceMonthStundenkonto(stundenkonto);
		}

		if(xBalanceMonthStundenkonto != null) {
			gesamt = xBalanceMonthStundenkonto.getMinutenAsDuration();
		}
		if (gesamt == null) {
			gesamt = Duration.ZERO_DURATION;
		}

		gesamt = gesamt.plus(getSumme(stundenkonto));

		return gesamt;
	}

	public Duration getSummeFehlzeit() {
		return new Duration(fehlzeit);
	}

	public Duration getSummeFehlzeitGesamt() {
		return null;
	}

	void fireMonatszeitbuchungChanged() {
		// Listeners are called in the order they were added.
		for (MonatsZeitBuchungChangeListener l : changeListeners) {
			l.update(this);
		}
	}

	public void addChangeListener(MonatsZeitBuchungChangeListener e) {
		this.changeListeners.add(e);
		// The first listener makes this object subscribe to every day booking; removing the last
		// one unsubscribes it again.
		if(changeListeners.size() == 1) {
			for(Tageszeitbuchung t : listTageszeitbuchungen) {
				t.addTagesZeitBuchungChangeListener(this);
			}
		}
	}

	public void removeChangeListener(MonatsZeitBuchungChangeListener o) {
		changeListeners.remove(o);
		if(changeListeners.size() == 0) {
			for(Tageszeitbuchung t : listTageszeitbuchungen) {
				t.removeTagesZeitBuchungChangeListener(this);
			}
		}
	}

	@Override
	public int hashCode()
	{
		// Uses month, person and year, the same fields equals compares.
		final int prime = 31;
		int result = 1;
		result = prime * result + month;
		result = prime * result + ((person == null) ? 0 : person.hashCode());
		result = prime * result + year;
		return result;
	}

	@Override
	public boolean equals(Object obj)
	{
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
	public void update(Tageszeitbuchung tageszeitbuchung, UpdateType type)
	{
		// Only DEFAULT changes are handled: the cached saldo is reset and listeners are told; the
		// constructor's minute totals stay as they were.
		switch(type) {
		case DEFAULT:
			resetSaldo();
			fireMonatszeitbuchungChanged();
			break;
		}
	}

	void resetSaldo() {
		saldo = null;
	}

	@Override
	public String toString()
	{
		// Shows the month and year of getDate.
		return FormatUtils.DATE_FORMAT_MONAT_YYYY.format(getDate());
	}

	public Person getPerson() {
		return person;
	}

	/**
	 * Called with the whole month object whenever one of its day bookings reports a DEFAULT
	 * change.
	 */
	public interface MonatsZeitBuchungChangeListener
	{
		void update(Monatszeitbuchungen m);
	}
}
