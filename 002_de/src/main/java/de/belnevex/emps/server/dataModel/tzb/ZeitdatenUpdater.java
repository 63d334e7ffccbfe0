/*
 * Batches recalculation requests for bookings, using a static list that all instances share. The
 * constructor appends a booking. run() drains the list, groups the bookings by person into sorted
 * sets, and fetches credited, target and worked hours once per person for the date span of each
 * set. It then stores per-day values, duplicate-booking data and absence flags in each booking's
 * data map and fires a change event. All instances are equal and share one hash.
 */
package de.belnevex.emps.server.dataModel.tzb;

import de.belnevex.adm_base.bean.IUrlaub;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.dataModel.BalanceDay;
import de.belnevex.emps.server.dataModel.Person;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

class ZeitdatenUpdater implements Runnable {

	/**
	 * The list can hold the same booking more than once; the bookings are regrouped into sorted
	 * sets before use.
	 */
	private final static List<Tageszeitbuchung> allUpdates = new ArrayList<Tageszeitbuchung>();

	public ZeitdatenUpdater(Tageszeitbuchung tzb) {
		synchronized (allUpdates) {
			allUpdates.add(tzb);
		}

	}

	@Override
	public void run() {
		synchronized (allUpdates) {
			Map<Person, SortedSet<Tageszeitbuchung>> tzbByPersons = new HashMap<>();
			for (Tageszeitbuchung tzb : allUpdates) {
				SortedSet<Tageszeitbuchung> set = tzbByPersons.get(tzb.getPerson_2());
				if (set == null) {
					set = new TreeSet<>(new ComparatorTageszeitbuchung());
					tzbByPersons.put(tzb.getPerson_2(), set);
				}
				set.add(tzb);

			}
			// The list is emptied right after grouping, while the lock is still held. The grouped
			// copy is the only remaining reference to the batch.
			allUpdates.clear();
			for (Map.Entry<Person, SortedSet<Tageszeitbuchung>> e : tzbByPersons.entrySet()) {
				final Person p = e.getKey();
				// Bookings without a person get no recalculation, only a change notification.
				if (p == null) {
					for (Tageszeitbuchung tzb : e.getValue()) {
						tzb.fireChanged(TagesZeitBuchungChangeListener.UpdateType.DEFAULT);
					}
					continue;
				}
				// Bookings of a deleted person are dropped without any event. They are already
				// gone from the list, so nothing retries them.
				if (p.isDeleted()) {
					continue;
				}
				final SortedSet<Tageszeitbuchung> tageszeitbuchungen = e.getValue();

				DateUtil earliest = tageszeitbuchungen.first().getDate();
				DateUtil latest = tageszeitbuchungen.last().getDate();

				p.resetNochZuVerbuchen();

				final Map<DateUtil, Duration> angerechnet = p.getAngerechneteStunden(earliest, latest, false);
				Map<DateUtil, Duration> sollStunden = p.getSollStunden(earliest, latest, true, false, Arrays.asList(IUrlaub.Zustand.GENEHMIGT), false);
				List<Duration> geleisteteStunden = p.getGeleisteteStunden(earliest, latest);

				for (Tageszeitbuchung tzb : tageszeitbuchungen) {
					if (tzb.getPerson_2() != null) {
						final DateUtil datum = tzb.getDate();
						// Unlike WorkcontractUpdater, each range result is null-checked. A missing
						// result stores null under its key instead of failing.
						tzb.getDataMap().put(14, angerechnet != null ? angerechnet.get(datum)
								: null);
						tzb.getDataMap().put(16, sollStunden != null ? sollStunden.get(
								datum)
								: null);
						tzb.getDataMap().put(15, geleisteteStunden != null ? geleisteteStunden
								.get(datum.differenzInTag(earliest))
								: null);
						// Key 30 takes BalanceDay's duplicate-booking result for all of the
						// booking's time bookings.
						tzb.getDataMap().put(30, BalanceDay
								.doppeltBuchungen(tzb.getAllTimeBookings()));
						boolean angerechneteZeitTrotzGanztaegigerUrlaub = BalanceDay
								.isAngerechneteZeitTrotzGanztaegigerUrlaub(tzb.getAngerechneteZeit(), tzb.getUrlaube(),
										tzb.getAllTimeBookings(), tzb.getUrlaubAusnahme());
						// On the person's server date, the flag is forced to false.
						if (DateUtil.equals(datum, tzb.getPerson_2().getServerDate())) {
							angerechneteZeitTrotzGanztaegigerUrlaub = false;
						}
						tzb.getDataMap().put(29,
								angerechneteZeitTrotzGanztaegigerUrlaub);
						tzb.getDataMap().put(28, BalanceDay
								.isSollzeitOhneAngerechneteZeit(tzb.getSollZeit(), tzb.getAngerechneteZeit(),
										tzb.getUrlaube(), tzb.getUrlaubAusnahme()));
						tzb.getDataMap().put(13, tzb
								.getPerson_2().beruecksichtigeAbwesenheitenAmTag(datum, tzb.getAngerechneteZeit()));
					}
					tzb.fireChanged(TagesZeitBuchungChangeListener.UpdateType.DEFAULT);

				}

			}
		}

	}

	@Override
	public int hashCode() {
		// The constant differs from WorkcontractUpdater's, but equals() still only checks the
		// class.
		return 44;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		return true;
	}

}
