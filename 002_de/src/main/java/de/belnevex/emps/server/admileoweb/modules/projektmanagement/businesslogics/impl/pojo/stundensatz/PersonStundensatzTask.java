/*
 * Looks up a person's hourly rate for one day as a fork/join subtask, and logs how long the lookup
 * took.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.impl.pojo.stundensatz;

import com.google.common.base.Stopwatch;

import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.StundensatzHandler;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.impl.StundensatzHandlerImpl;

import java.time.LocalDate;
import java.util.concurrent.RecursiveTask;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PersonStundensatzTask extends RecursiveTask<Double> {
	private static final Logger LOG = LoggerFactory.getLogger(PersonStundensatzTask.class);
	private final WebPerson person;
	private final LocalDate date;
	private final StundensatzHandler stundensatzHandler;

	public PersonStundensatzTask(WebPerson person, LocalDate date) {
		this.person = person;
		this.date = date;
		// Each task creates its own StundensatzHandlerImpl, so concurrently running tasks do not
		// share a handler instance.
		this.stundensatzHandler = new StundensatzHandlerImpl();
	}

	@Override
	protected Double compute() {
		final Stopwatch sw = Stopwatch.createStarted();
		// An empty result becomes 0 rather than being skipped. Because of this, days without a
		// rate lower the average computed in PersonMittlererStundensatzTask.
		double stundensatz = stundensatzHandler.getStundensatz(person, date).orElse(0d);
		LOG.debug("compute Stundensatz (Person: Datum) <{}ms>", sw.elapsed().toMillis());
		return stundensatz;
	}
}
