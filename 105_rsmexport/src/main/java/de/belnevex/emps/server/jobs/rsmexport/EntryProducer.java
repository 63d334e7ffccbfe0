/*
 * Spreads export work for a set of teams over a date range onto an executor and collects the rows
 * the tasks return. For each team and each day from start to end date inclusive, run submits one
 * produceForTeam task plus one produceForPerson task for each person the team has on that day,
 * then waits on every future. Subclasses override one or both hooks. Example: two teams, three
 * days and four persons per day give 2 × 3 × (1 + 4) = 30 tasks.
 */
package de.belnevex.emps.server.jobs.rsmexport;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

abstract class EntryProducer {
	private static final Logger log = LoggerFactory.getLogger(EntryProducer.class);

	/**
	 * The default hook returns no rows, so a subclass that overrides only the person hook adds
	 * nothing per team, and the reverse.
	 */
	protected List<RSMExportEntry> produceForTeam(final Date date, final Team team) {
		return Collections.<RSMExportEntry> emptyList();
	}

	protected List<RSMExportEntry> produceForPerson(final Date date, final Team team, final Person person) {
		return Collections.<RSMExportEntry> emptyList();
	}

	public List<RSMExportEntry> run(final RSMExportConfiguration config, final Collection<Team> teams,
			final ExecutorService executor) {
		final List<Future<List<RSMExportEntry>>> futures = new ArrayList<>();

		for (final Team team : teams) {
			DateUtil startDate = config.getDateRange().getStartDate();
			final DateUtil endDate = config.getDateRange().getEndDate();

			// The end date is included. If the start already lies after the end, this team gets no
			// task at all.
			while (!startDate.afterDate(endDate)) {
				final Date currentDate = startDate;

				futures.add(executor.submit(new Callable<List<RSMExportEntry>>() {
					@Override
					public List<RSMExportEntry> call() throws Exception {
						return produceForTeam(currentDate, team);
					}
				}));

				// Persons are looked up for just this one day, so someone who joins or leaves the
				// team mid-range only gets tasks for their days in it.
				for (final Person person : team.getPersonsInZeitraum(currentDate, currentDate, false)) {
					futures.add(executor.submit(new Callable<List<RSMExportEntry>>() {
						@Override
						public List<RSMExportEntry> call() throws Exception {
							return produceForPerson(currentDate, team, person);
						}
					}));
				}

				startDate = startDate.addDay(1);
			}
		}

		List<RSMExportEntry> ret = new ArrayList<>();
		// Results are joined in submission order, not completion order, so output is grouped by
		// team, then by day, with the team's rows first. A task that throws, or an interrupted
		// wait, is only logged and its rows are left out.
		for (Future<List<RSMExportEntry>> future : futures) {
			try {
				ret.addAll(future.get());
			} catch (InterruptedException e) {
				log.error("Caught Exception", e);
			} catch (ExecutionException e) {
				log.error("Caught Exception", e);
			}
		}

		return ret;
	}
}
