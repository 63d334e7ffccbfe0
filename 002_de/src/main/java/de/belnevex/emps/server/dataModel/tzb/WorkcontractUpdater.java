/*
 * Collects booking-to-workcontract updates and applies them in batches. Each constructor call adds
 * its booking and workcontract to one static map that all instances share. run() takes the pending
 * bookings, groups them by person, and sorts each group. It then fetches each person's figures
 * once for the span of that group and writes the per-day values into each booking's data map under
 * numeric keys. The map is cleared at the end. All instances hash alike and compare equal, so any
 * hash-based collection holds at most one of them.
 */
package de.belnevex.emps.server.dataModel.tzb;

import de.belnevex.adm_base.bean.IUrlaub;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.dataModel.BalanceDay;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.Workcontract;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbareAPZuordnung;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

class WorkcontractUpdater implements Runnable {

	/**
	 * Pending work, keyed by booking. If the same booking is registered twice before a run, only
	 * its last workcontract is kept; that value is stored under key 22.
	 */
	private static Map<Tageszeitbuchung, Workcontract> allUpdates = new HashMap<Tageszeitbuchung, Workcontract>();

	public WorkcontractUpdater(Tageszeitbuchung tzb, Workcontract workcontract) {
		// Registration and run() both lock this map, so a new registration waits until the current
		// batch has finished and been cleared.
		synchronized (allUpdates) {
			allUpdates.put(tzb, workcontract);
		}
	}

	@Override
	public int hashCode() {
		// Together with equals(), this makes every instance interchangeable, since run() only
		// works on the shared map and not on per-instance state.
		return 43;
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

	@Override
	public void run() {
		synchronized (allUpdates) {
			Map<Person, SortedSet<Tageszeitbuchung>> tzbByPersons = new HashMap<>();
			for (Tageszeitbuchung tzb : allUpdates.keySet()) {
				// HashMap accepts a null key, so all bookings without a person end up in one
				// group.
				SortedSet<Tageszeitbuchung> set = tzbByPersons.get(tzb.getPerson_2());
				if (set == null) {
					set = new TreeSet<>(new ComparatorTageszeitbuchung());
					tzbByPersons.put(tzb.getPerson_2(), set);
				}
				set.add(tzb);
			}
			for (Map.Entry<Person, SortedSet<Tageszeitbuchung>> e : tzbByPersons.entrySet()) {
				Person p = e.getKey();
				SortedSet<Tageszeitbuchung> tageszeitbuchungen = e.getValue();
				// Bookings without a person get no recalculation, only a change event.
				if (p == null) {
					for (Tageszeitbuchung t : tageszeitbuchungen) {
						t.fireChanged(TagesZeitBuchungChangeListener.UpdateType.DEFAULT);
					}
					continue;
				}
				// The dates of the first and last bookings in comparator order bound every range
				// query below, so each figure is fetched once per person instead of once per
				// booking.
				DateUtil earliest = tageszeitbuchungen.first().getDate();
				DateUtil latest = tageszeitbuchungen.last().getDate();

				p.resetNochZuVerbuchen();

				Map<DateUtil, Duration> angerechneteStunden = p.getAngerechneteStunden(earliest, latest, false);
				List<Duration> geleistet = p.getGeleisteteStunden(earliest, latest);
				// The netto and brutto queries differ only in the third argument. The query
				// without vacation also counts applied-for, planned and noted vacations. The plan
				// query uses the same arguments as netto.
				Map<DateUtil, Duration> sollStundenNetto = p.getSollStunden(earliest, latest, true, false, Arrays.asList(IUrlaub.Zustand.GENEHMIGT), false);
				Map<DateUtil, Duration> sollStundenBrutto = p.getSollStunden(earliest, latest, false, false, Arrays.asList(IUrlaub.Zustand.GENEHMIGT), false);
				Map<DateUtil, Duration> sollStundenOhneUrlaub = p.getSollStunden(earliest, latest, true, false, Arrays.asList(IUrlaub.Zustand.GENEHMIGT, IUrlaub.Zustand.BEANTRAGT, IUrlaub.Zustand.GEPLANT, IUrlaub.Zustand.ZURKENNTNIS), false);
				Map<DateUtil, Duration> sollStundenLautPlan = p.getSollStunden(earliest, latest, true, false, Arrays.asList(IUrlaub.Zustand.GENEHMIGT), false);

				for (Tageszeitbuchung t : tageszeitbuchungen) {
					if (t.getPerson_2() != null) {
						DateUtil datum = t.getDate();
						t.getDataMap().put(14, angerechneteStunden
								.get(datum));
						// This is a list, not a map, indexed by the day offset from the earliest
						// date. If differenzInTag yields 2, element 2 is read.
						t.getDataMap().put(15, geleistet
								.get(t.getDate().differenzInTag(earliest)));
						t.getDataMap().put(13, t
								.getPerson_2().beruecksichtigeAbwesenheitenAmTag(datum, t.getAngerechneteZeit()));
						// One NochZuVerbuchenUpdater is queued per booking on the shared
						// notificator.
						Tageszeitbuchung.listenerNotificator
								.submit(new NochZuVerbuchenUpdater(t));
						t.getDataMap().put(22, allUpdates.get(t));
						t.getDataMap().put(37, t
								.getPerson_2().getWorkcontractVerleih(datum));
						t.getDataMap().put(16, sollStundenNetto
								.get(t.getDate()));
						t.getDataMap().put(17, sollStundenBrutto
								.get(t.getDate()));
						t.getDataMap().put(36, sollStundenOhneUrlaub.get(t
								.getDate()));
						t.getDataMap().put(38, sollStundenLautPlan.get(t
								.getDate()));
						boolean angerechneteZeitTrotzGanztaegigerUrlaub = BalanceDay
								.isAngerechneteZeitTrotzGanztaegigerUrlaub(t.getAngerechneteZeit(), t.getUrlaube(),
										t.getAllTimeBookings(), t.getUrlaubAusnahme());
						// On the person's server date, the flag is always stored as false,
						// whatever BalanceDay computed.
						if (DateUtil.equals(datum, p.getServerDate())) {
							angerechneteZeitTrotzGanztaegigerUrlaub = false;
						}
						t.getDataMap().put(29,
								angerechneteZeitTrotzGanztaegigerUrlaub);
						t.getDataMap().put(28,
								BalanceDay.isSollzeitOhneAngerechneteZeit(t.getSollZeit(),
										t.getAngerechneteZeit(), t.getUrlaube(), t.getUrlaubAusnahme()));
						Team teamAtDate = t.getPerson_2().getTeamAtDate(t.getDate());
						// Key 24 is written only when a team exists for the date. A null first
						// element becomes an empty list; otherwise the set is copied into a new
						// list.
						if (teamAtDate != null) {
							@SuppressWarnings("unchecked")
							Set<IAbstractBuchbareAPZuordnung> c = Person
									.filterAPsForAZV(teamAtDate
											.getAPZuordnungen(t.getDate()), t.getDate(), t.getDate())
											.get(0);
							if (c == null)
								t.getDataMap().put(24, new ArrayList<IAbstractBuchbareAPZuordnung>());
							else
								t.getDataMap().put(24, new ArrayList<IAbstractBuchbareAPZuordnung>(c));
						}
						// location is cleared before updateDailymodels() runs.
						t.location = null;
						t.updateDailymodels();
					}
					// The event fires for every booking in the group, whether or not it was
					// recalculated.
					t.fireChanged(TagesZeitBuchungChangeListener.UpdateType.DEFAULT);
				}
			}
			// The map is cleared only after all groups are processed and the lock is still held,
			// so no registration can slip in and be lost.
			allUpdates.clear();
		}
	}

}
