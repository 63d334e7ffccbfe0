/*
 * Batches day bookings so their remaining hours are recomputed together: constructors queue
 * bookings in a shared static list, and run() groups the queue by person, clears it, and queries
 * each non-deleted person once. It then updates each booking's value and lock state and notifies
 * its listeners.
 */
package de.belnevex.emps.server.dataModel.tzb;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.dataModel.Person;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * Collects day bookings in a static list and on run() recomputes, per person in one range query,
 * the hours still to be booked on each of their days, and with it whether the day is locked.
 */
class NochZuVerbuchenUpdater implements Runnable {

	/**
	 * Static, so bookings queued through any instance go to the next run().
	 */
	private final static List<Tageszeitbuchung> allUpdates = new ArrayList<Tageszeitbuchung>();

	public NochZuVerbuchenUpdater(Tageszeitbuchung tzb) {
		synchronized (allUpdates) {
			allUpdates.add(tzb);
		}
	}

	@Override
	public void run() {
		synchronized (allUpdates) {
			Map<Person, SortedSet<Tageszeitbuchung>> tzbByPersons = new HashMap<>();
			for (Tageszeitbuchung tzb : allUpdates) {
				if (tzb.getPerson_2() != null) {
					// Two bookings of one person on the same day compare equal, so the set keeps
					// only the first.
					tzbByPersons.computeIfAbsent(tzb.getPerson_2(), p -> new TreeSet<>(new ComparatorTageszeitbuchung())).add(tzb);
				}
			}
			allUpdates.clear();
			for (Map.Entry<Person, SortedSet<Tageszeitbuchung>> e : tzbByPersons.entrySet()) {
				final Person p = e.getKey();
				if (p.isDeleted()) {
					continue;
				}
				final SortedSet<Tageszeitbuchung> tageszeitbuchungen = e.getValue();
				// The set is ordered by date, so first and last bound one range query; for
				// example, bookings of the 3rd, 5th and 9th query the 3rd to the 9th.
				DateUtil earliest = tageszeitbuchungen.first().getDate();
				DateUtil latest = tageszeitbuchungen.last().getDate();

				p.resetNochZuVerbuchen();
				Map<DateUtil, Duration> nochZuVerbuchen = new HashMap<>();
				Map<DateUtil, Duration> result = p.getNochZuVerbuchen(earliest, latest);
				if (result != null) {
					for (Map.Entry<DateUtil, Duration> entry : result.entrySet()) {
						// Keys are cut to the date alone so the lookup below matches; a day absent
						// from the result gets null.
						nochZuVerbuchen.put(entry.getKey().getOnlyDate(), entry.getValue());
					}
				}

				for (Tageszeitbuchung tzb : tageszeitbuchungen) {
					tzb.getDataMap().put(Tageszeitbuchung.NOCH_ZU_VERBUCHEN_STUNDEN, nochZuVerbuchen.get(tzb.getDate().getOnlyDate()));
					tzb.updateGesperrt(tzb.getStundenbuchungen());
					tzb.fireChanged(TagesZeitBuchungChangeListener.UpdateType.DEFAULT);
				}
			}
		}
	}

	@Override
	public int hashCode() {
		return 45;
	}

	@Override
	public boolean equals(Object obj) {
		return obj != null && getClass() == obj.getClass();
	}
}
