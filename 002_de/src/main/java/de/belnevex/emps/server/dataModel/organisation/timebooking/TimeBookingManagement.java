/*
 * Manages a person's time bookings. Before creating a booking through the object store, it checks
 * that the person has a work contract at the stamp time. It also pairs a day's arrival and
 * departure bookings by position and turns those pairs into formatted duration strings.
 * getStringsErfassteZeit builds on createAndGetKommenAndGehen, which hands the day's bookings to
 * Tageszeitbuchung.makeKommenUndGehen to split them into two lists. Creating this object notifies
 * nobody, and it has no logging targets.
 */
package de.belnevex.emps.server.dataModel.organisation.timebooking;

import com.google.common.base.Preconditions;

import de.belnevex.adm_base.bean.ITimeBooking;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.DurationFormat;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Buchungsart;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.ManuelleBuchung;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.TimeBooking;
import de.belnevex.emps.server.dataModel.Workcontract;
import de.belnevex.emps.server.dataModel.beans.ManuelleBuchungBean;
import de.belnevex.emps.server.dataModel.organisation.zeit.Pair;
import de.belnevex.emps.server.dataModel.tzb.Tageszeitbuchung;
import de.belnevex.emps.server.dataModel.zei.Terminal;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Logik für die Verwaltung von Zeitbuchungen.
 */
public class TimeBookingManagement 	extends PersistentAdmileoObject {

	/**
	 * Fetched once from the data server in the constructor and returned by getObjectStore;
	 * transient, so Java serialization skips it.
	 */
	private final transient ObjectStore objectStore;

	public TimeBookingManagement(final DataServer dataServer) {
		this.objectStore = dataServer.getObjectStore();
	}

	@Override
	public ObjectStore getObjectStore() {
		return objectStore;
	}

	@Override
	public boolean isMetaObject() {
		return true;
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// An empty list means no other object is notified when this one is created.
		return Arrays.asList();
	}

	/**
	 * Darf ein TimeBooking mit den angegebenen Parametern erzeugt werden? Voraussetzung ist ein Anstellungsverhältnis zum angegebenen Zeitpunkt.
	 */
	public boolean canCreateTimeBooking(final Person person, final Date zeit, final Terminal terminal, final Buchungsart buchungsart) {

		// All four arguments must be non-null; a null argument throws NullPointerException instead
		// of returning false.
		Preconditions.checkNotNull(person);
		Preconditions.checkNotNull(zeit);
		Preconditions.checkNotNull(terminal);
		Preconditions.checkNotNull(buchungsart);

		final DateUtil toCheck = DateUtil.fromDate(zeit);

		final Workcontract anstellungsverhaeltnis = person.getWorkContract(toCheck);

		// The answer depends only on whether the person has a work contract covering that moment.
		if (anstellungsverhaeltnis == null) {
			return false;
		}

		return true;
	}

	public TimeBooking createTimeBooking(final Person person, final Date stempelzeit, final Terminal terminal, final Buchungsart buchungsart) {

		// Stays null when canCreateTimeBooking refuses, so callers must handle a null result; null
		// arguments still throw from the check.
		TimeBooking toReturn = null;

		if (canCreateTimeBooking(person, stempelzeit, terminal, buchungsart)) {
			// The map keys name the columns to fill, and the values are the referenced objects
			// themselves; createObject's result is resolved back to the object via getObject and
			// cast to TimeBooking.
			final Map<String, Object> map = new HashMap<>();
			map.put("person_id", person);
			map.put("stempelzeit", stempelzeit);
			map.put("terminal_id", terminal);
			map.put("a_buchungsart_id", buchungsart);
			toReturn = (TimeBooking) getObject(createObject(TimeBooking.class, map));
		}

		return toReturn;
	}

	public List<Pair<TimeBooking, TimeBooking>> createAndGetKommenAndGehen(final Person person, final LocalDate day) {

		Preconditions.checkNotNull(person);
		Preconditions.checkNotNull(day);

		final List<Pair<TimeBooking, TimeBooking>> toReturn = new LinkedList<>();

		final List<TimeBooking> timeBookings = person.getTimeBoookings(DateUtil.fromLocalDate(day));
		final List<TimeBooking> timeBookingsKommen = new LinkedList<>();
		final List<TimeBooking> timeBookingsGehen = new LinkedList<>();

		// Fills the two empty lists from the day's bookings; the pairing below depends only on
		// their order.
		Tageszeitbuchung.makeKommenUndGehen(timeBookings, timeBookingsKommen, timeBookingsGehen);

		// Pairs by index, padding the shorter side with null: 3 arrivals and 2 departures give 3
		// pairs, the last being (third arrival, null). A day without bookings gives an empty list.
		final int max = Math.max(timeBookingsKommen.size(), timeBookingsGehen.size());

		if (max > 0) {
			for (int i = 0; i < max; i++) {
				TimeBooking kommen = null;
				if (i < timeBookingsKommen.size()) {
					kommen = timeBookingsKommen.get(i);
				}
				TimeBooking gehen = null;
				if (i < timeBookingsGehen.size()) {
					gehen = timeBookingsGehen.get(i);
				}

				final Pair<TimeBooking, TimeBooking> pair = new Pair<>(kommen, gehen);

				toReturn.add(pair);
			}
		}

		return toReturn;
	}

	/**
	 * Returns one string per arrival/departure pair, followed by a sum line when there are at
	 * least two pairs. erfassteZeit is not null-checked and is only dereferenced in that sum case.
	 */
	public List<String> getStringsErfassteZeit(final Person person, final LocalDate day, final DurationFormat format,
			final List<ManuelleBuchung> manuelleBuchungen, final Duration erfassteZeit) {
		Preconditions.checkNotNull(person);
		Preconditions.checkNotNull(day);
		Preconditions.checkNotNull(format);
		Preconditions.checkNotNull(manuelleBuchungen);

		final List<String> list = new LinkedList<>();

		final List<Pair<TimeBooking, TimeBooking>> kommenAndGehen = createAndGetKommenAndGehen(person, day);

		for (final Pair<TimeBooking, TimeBooking> pair : kommenAndGehen) {

			final TimeBooking elementVon = pair.getFirstObject();
			final TimeBooking elementBis = pair.getSecondObject();

			if (elementVon != null && elementBis != null) {

				// Both stamps are reduced to minute precision before the difference is taken, so
				// seconds do not enter the duration.
				final DateUtil von = new DateUtil(elementVon.getStempelzeit());
				von.makeOnlyMinutenGenau();
				final DateUtil bis = new DateUtil(elementBis.getStempelzeit());
				bis.makeOnlyMinutenGenau();
				final Duration time = new Duration(von, bis);

				list.add(ITimeBooking.TimeBookingUtil.formatiere(time, format));

			} else {
				// The HTML non-breaking space keeps one entry per pair, so the list stays aligned
				// with the pairs when a side is missing.
				list.add("&nbsp;");
			}
		}

		// A single pair already shows its own duration, so the total is added only from two pairs
		// on. The total is the passed-in erfassteZeit, not the sum of the pair durations, minus
		// the manual bookings that are not monthly corrections and have getBuchungspflicht set.
		if (kommenAndGehen.size() > 1) {
			// Die Zeit von Arbeitszeitkorrekturen heraus rechnen
			final List<ManuelleBuchung> arbeitszeitkorrekturen = manuelleBuchungen.stream()
					.filter(((Predicate<ManuelleBuchung>) ManuelleBuchungBean::getIsMonatskorrektur).negate())
					.filter(ManuelleBuchungBean::getBuchungspflicht).collect(Collectors.toList());
			// Adds up getMinuten of the selected bookings; for example, corrections of 30 and 15
			// give 45, which is subtracted from erfassteZeit before formatting after "Σ ".
			final Duration sumMinutenArbeitszeitkorrekturen = new Duration(
					arbeitszeitkorrekturen.stream().mapToInt(ManuelleBuchungBean::getMinuten).sum());

			list.add("Σ " + ITimeBooking.TimeBookingUtil.formatiere(erfassteZeit.minus(sumMinutenArbeitszeitkorrekturen),
					format));
		}

		return list;
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// No logging targets are reported for this object.
		return Arrays.asList();
	}

}
