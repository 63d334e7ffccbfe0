/*
 * Computes a person's average hourly rate over a date range by forking one PersonStundensatzTask
 * per day and averaging what the tasks return.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.impl.pojo.stundensatz;

import com.google.common.base.Stopwatch;

import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;

import java.time.LocalDate;
import java.util.List;
import java.util.concurrent.ForkJoinTask;
import java.util.concurrent.RecursiveTask;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PersonMittlererStundensatzTask extends RecursiveTask<Double> {
	private static final Logger LOG = LoggerFactory.getLogger(PersonMittlererStundensatzTask.class);
	private final WebPerson person;
	private final LocalDate von, bis;

	public PersonMittlererStundensatzTask(WebPerson person, LocalDate von, LocalDate bis) {
		this.person = person;
		this.von = von;
		this.bis = bis;
	}

	@Override
	protected Double compute() {
		final Stopwatch sw = Stopwatch.createStarted();
		double stundensatz = 0;
		// If von equals or is after bis, no subtasks are created and the result is 0.
		if (von.isBefore(bis)) {
			// datesUntil leaves out bis, so a range of three days starting at von gives three
			// tasks. The collect call drives the stream, so every task is forked before any join.
			List<PersonStundensatzTask> stundensatzTasks = von.datesUntil(bis)
					.map(date -> new PersonStundensatzTask(person, date))
					.peek(ForkJoinTask::fork)
					.collect(Collectors.toList());

			// Days without a rate come back as 0 and still count in the average.
			stundensatz = stundensatzTasks.stream()
					.mapToDouble(ForkJoinTask::join)
					.average()
					.orElse(0d);
		}
		LOG.debug("compute Mittlerer Stundensatz (Person: Von-Bis) <{}ms>", sw.elapsed().toMillis());
		return stundensatz;
	}
}
