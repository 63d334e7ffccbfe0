/*
 * Drives the job scheduler with a job table kept in allJobs, a server whose date is fixed and a
 * scheduler whose only job class is TestJob. Job keeps its settings in plain fields and counts
 * each move to the starting status in gestartet, which the queue tests read instead of running any
 * work. The private due check and the interval step are reached by reflection. Each test gets a
 * new scheduler, and afterwards every job is cancelled and the scheduler closed.
 */
package de.belnevex.emps.server.dataModel.stm.scheduler;

import static org.junit.jupiter.api.Assertions.assertAll;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.GregorianCalendar;
import java.util.List;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.TestObjectStore;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.stm.StmJob;
import de.belnevex.emps.server.dataModel.stm.StmJobAdapter;
import de.belnevex.emps.server.dataModel.stm.StmJobInterface;
import de.belnevex.emps.server.dataModel.stm.StmJobInterface.StmStatus;
import de.belnevex.emps.server.dataModel.stm.StmJobTermin;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * The server's job scheduler: when a job is due (active, not started only as a follow-up, within its
 * validity on the server date, on a run weekday and on a step of its interval; or, date-controlled,
 * in the minute of one of its dates), the interval steps of the units minute to year, and what
 * starting a job does (next queue position, follow-up jobs on automatic runs, no second queue entry,
 * a cancelled job leaving the queue).
 */
class SteSchedulerTest {

	/** Server date of the tests: Wednesday, 13 March 2024, 10:15:30. */
	private static final DateUtil SERVER_DATE = new DateUtil(0, 30, 15, 10, 13, 3, 2024);

	/** The job class the scheduler finds for jobs named after it. */
	static class TestJob extends StmJobAdapter {
		@Override
		public String getDescription() {
			return "Testjob";
		}

		/**
		 * Empty, so a job the queue does run has no effect.
		 */
		@Override
		protected void start(DataServer dataServer, String logPath) {
		}
	}

	private final List<StmJob> allJobs = new ArrayList<>();

	private final ObjectStore store = TestObjectStore.withoutDatabase();

	private final DataServer server = new DataServer(store) {
		@Override
		public DateUtil getServerDate() {
			// A new DateUtil built from SERVER_DATE on each call, so every caller starts from the
			// same instant.
			return new DateUtil(SERVER_DATE);
		}

		@Override
		public List<StmJob> getAllStmJobs() {
			// The live list that every Job adds itself to, so jobs built after the scheduler are
			// seen.
			return allJobs;
		}
	};

	private final SteScheduler scheduler = new SteScheduler(server) {
		@Override
		public Collection<StmJobInterface> getJobs() {
			// TestJob is the only class known, so a job named after any other class matches
			// nothing.
			return List.of(new TestJob());
		}
	};

	/** A job of the scheduler's table; by default an active interval job every minute, valid since yesterday, every day. */
	private class Job extends StmJob {
		final long id;
		String name = TestJob.class.getName();
		boolean aktiv = true, jobgesteuert, termingesteuert;
		/**
		 * Validity starts exactly one day, counted in milliseconds, before the server date; there
		 * is no end by default.
		 */
		DateUtil start = new DateUtil(SERVER_DATE.getTime() - 24 * 60 * 60 * 1000L), ende;
		long intervallWert = 1;
		/**
		 * Unit 0 is minutes, so with a value of 1 every minute is a step.
		 */
		int intervallEinheit = 0;
		/**
		 * Eight entries so that Calendar's day constants, which start at 1, index the array
		 * directly; entry 0 is unused.
		 */
		boolean[] runAm = { true, true, true, true, true, true, true, true }; // by Calendar.DAY_OF_WEEK
		List<StmJobTermin> termine = List.of();
		Integer queuePosition;
		String status;
		StmJob vorherigerJob;
		final List<EMPSObjectListener> listeners = new ArrayList<>();
		int gestartet;

		Job(long id) {
			this.id = id;
			allJobs.add(this);
		}

		@Override public long getId() { return id; }
		@Override public ObjectStore getObjectStore() { return store; }
		@Override public String getName() { return name; }
		@Override public String toString() { return "Job " + id; }
		@Override public boolean getAktiv() { return aktiv; }
		@Override public boolean getJobgesteuertAktiv() { return jobgesteuert; }
		@Override public boolean getTermingesteuertAktiv() { return termingesteuert; }
		@Override public DateUtil getGueltigkeitStart() { return start; }
		@Override public DateUtil getGueltigkeitEnde() { return ende; }
		@Override public long getIntervallWert() { return intervallWert; }
		@Override public int getIntervallEinheit() { return intervallEinheit; }
		@Override public boolean getRunSonntag() { return runAm[Calendar.SUNDAY]; }
		@Override public boolean getRunMontag() { return runAm[Calendar.MONDAY]; }
		@Override public boolean getRunDienstag() { return runAm[Calendar.TUESDAY]; }
		@Override public boolean getRunMittwoch() { return runAm[Calendar.WEDNESDAY]; }
		@Override public boolean getRunDonnerstag() { return runAm[Calendar.THURSDAY]; }
		@Override public boolean getRunFreitag() { return runAm[Calendar.FRIDAY]; }
		@Override public boolean getRunSamstag() { return runAm[Calendar.SATURDAY]; }
		@Override public List<StmJobTermin> getTermine() { return termine; }
		@Override public Integer getQueuePosition() { return queuePosition; }
		@Override public void setQueuePosition(Integer queuePosition) { this.queuePosition = queuePosition; }
		@Override public String getStatus() { return status; }
		@Override public StmJob getVorherigerJob() { return vorherigerJob; }

		@Override
		public void setStatus(StmStatus status) {
			// Only the name is kept, and getStatus returns this string.
			this.status = status.name();
			if (status == StmStatus.JOB_WIRD_GESTARTET) {
				gestartet++; // a runner for the queue was made
			}
		}

		@Override
		public boolean addEMPSObjectListener(EMPSObjectListener listener) {
			// Keeps the listeners the scheduler adds, so that abbrechen can tell them about the
			// cancel.
			return listeners.add(listener);
		}

		/** The user cancels the job while it waits in the queue. */
		void abbrechen() {
			status = StmStatus.BENUTZER_ABBRUCH.name();
			// Loops over a copy, so the loop is not disturbed if the listener list changes during
			// notification.
			for (EMPSObjectListener listener : new ArrayList<>(listeners)) {
				listener.attributeChanged(this, "status", status);
			}
		}
	}

	private static class Termin extends StmJobTermin {
		final DateUtil termin;

		Termin(DateUtil termin) {
			this.termin = termin;
		}

		@Override
		public DateUtil getTermin() {
			return termin;
		}
	}

	@AfterEach
	void leereWarteschlange() {
		// no waiting job may reach the queue's worker thread
		for (StmJob job : allJobs) {
			((Job) job).abbrechen();
		}
		// Closing after the cancels ends the scheduler of this test instance once none of its jobs
		// waits.
		scheduler.close();
	}

	// The decision and the interval step are private: the scheduler's polling thread asks them every 10 seconds.
	private HasToRunNow faellig(StmJob job) throws Exception {
		// Looks up the private method by its exact parameter types; a rename or changed signature
		// fails here with NoSuchMethodException.
		Method method = SteScheduler.class.getDeclaredMethod("hasToRunNow", StmJob.class);
		method.setAccessible(true);
		// An exception thrown inside the method arrives wrapped in an InvocationTargetException.
		return (HasToRunNow) method.invoke(scheduler, job);
	}

	private static boolean imIntervall(Calendar now, Calendar start, long wert, int einheit) throws Exception {
		Method method = SteScheduler.class.getDeclaredMethod("checkInterval", Calendar.class, Calendar.class, long.class, int.class);
		method.setAccessible(true);
		// Invoked with a null target, which only works for a static method; the boxed Boolean
		// result is then unboxed.
		return (Boolean) method.invoke(null, now, start, wert, einheit);
	}

	private static Calendar am(int jahr, int monat, int tag, int stunde, int minute) {
		// Calendar months start at 0, so the month is lowered by one; seconds are zero.
		return new GregorianCalendar(jahr, monat - 1, tag, stunde, minute);
	}

	@Test
	void intervalJobIsDueOnlyWhenActiveWithinItsValidityAndOnARunDay() throws Exception {
		Job job = new Job(1);
		// The default job runs every minute since yesterday, so it is due now; an interval run
		// carries no Termin.
		assertTrue(faellig(job).hasToRun());
		assertNull(faellig(job).getTermin());

		job.ende = new DateUtil(2024, 3, 13); // validity ending on the server date still counts
		assertTrue(faellig(job).hasToRun());

		job.ende = new DateUtil(2024, 3, 12);
		assertFalse(faellig(job).hasToRun(), "validity ended yesterday");

		job.ende = null;
		job.start = new DateUtil(2024, 3, 14);
		assertFalse(faellig(job).hasToRun(), "validity starts tomorrow");

		job.start = null;
		assertFalse(faellig(job).hasToRun(), "no validity start");

		job.start = new DateUtil(2024, 3, 13);
		int heute = Calendar.getInstance().get(Calendar.DAY_OF_WEEK); // the run days follow the server's clock
		// With only today's entry true the job is due, and with every entry but today's it is not,
		// so the run day alone decides.
		Arrays.fill(job.runAm, false);
		job.runAm[heute] = true;
		assertTrue(faellig(job).hasToRun(), "today's run day only");
		Arrays.fill(job.runAm, true);
		job.runAm[heute] = false;
		assertFalse(faellig(job).hasToRun(), "every run day but today");
	}

	@Test
	void inactiveOrFollowUpOnlyJobsAreNeverDueByThemselves() throws Exception {
		Job inaktiv = new Job(1);
		inaktiv.aktiv = false;
		Job nurNachfolger = new Job(2);
		// Active, but marked to start only after its predecessor.
		nurNachfolger.jobgesteuert = true;

		assertFalse(faellig(inaktiv).hasToRun());
		assertFalse(faellig(nurNachfolger).hasToRun());
	}

	@Test
	void dateControlledJobIsDueInTheMinuteOfOneOfItsDates() throws Exception {
		Job job = new Job(1);
		job.termingesteuert = true;
		job.start = null; // the validity applies to interval jobs only
		Termin morgens = new Termin(new DateUtil(0, 0, 0, 8, 13, 3, 2024));
		Termin jetzt = new Termin(new DateUtil(0, 59, 15, 10, 13, 3, 2024)); // seconds do not matter
		job.termine = List.of(morgens, jetzt);

		HasToRunNow antwort = faellig(job);
		assertTrue(antwort.hasToRun());
		// The answer carries the matching date, which is the second in the list, not the first.
		assertSame(jetzt, antwort.getTermin());

		job.termine = List.of(morgens, new Termin(new DateUtil(0, 0, 16, 10, 13, 3, 2024)));
		assertFalse(faellig(job).hasToRun(), "next minute");
		job.termine = List.of(new Termin(new DateUtil(0, 30, 15, 10, 14, 3, 2024)));
		assertFalse(faellig(job).hasToRun(), "same time on the next day");
	}

	@Test
	void intervalStepsCountFromTheStartInTheirUnit() {
		// Units 0 to 5 are minute, hour, day, week, month and year; 6 is no unit and never
		// matches. A time matches when a whole number of steps lies between it and the start and
		// every smaller field equals the start's. For example, 3-day steps from the 1st reach the
		// 7th, six days on, but not the 8th. Two days from New Year's Eve reach the 2nd across the
		// year change, and 3 months from October reach January.
		assertAll(
				// minutes
				() -> assertTrue(imIntervall(am(2024, 3, 13, 8, 30), am(2024, 3, 13, 8, 0), 15, 0)),
				() -> assertFalse(imIntervall(am(2024, 3, 13, 8, 20), am(2024, 3, 13, 8, 0), 15, 0)),
				// hours: at the start's minute
				() -> assertTrue(imIntervall(am(2024, 3, 13, 11, 10), am(2024, 3, 13, 8, 10), 3, 1)),
				() -> assertFalse(imIntervall(am(2024, 3, 13, 10, 10), am(2024, 3, 13, 8, 10), 3, 1)),
				() -> assertFalse(imIntervall(am(2024, 3, 13, 11, 11), am(2024, 3, 13, 8, 10), 3, 1)),
				// days: at the start's time of day
				() -> assertTrue(imIntervall(am(2024, 3, 7, 8, 0), am(2024, 3, 1, 8, 0), 3, 2)),
				() -> assertFalse(imIntervall(am(2024, 3, 8, 8, 0), am(2024, 3, 1, 8, 0), 3, 2)),
				() -> assertFalse(imIntervall(am(2024, 3, 7, 9, 0), am(2024, 3, 1, 8, 0), 3, 2)),
				() -> assertTrue(imIntervall(am(2023, 1, 2, 8, 0), am(2022, 12, 31, 8, 0), 2, 2)),
				// weeks: on the start's weekday and time
				() -> assertTrue(imIntervall(am(2024, 3, 20, 8, 0), am(2024, 3, 6, 8, 0), 2, 3)),
				() -> assertFalse(imIntervall(am(2024, 3, 13, 8, 0), am(2024, 3, 6, 8, 0), 2, 3)),
				() -> assertFalse(imIntervall(am(2024, 3, 21, 8, 0), am(2024, 3, 6, 8, 0), 2, 3)),
				// months: on the start's day of month and time, also across the year
				() -> assertTrue(imIntervall(am(2024, 4, 15, 8, 0), am(2024, 1, 15, 8, 0), 3, 4)),
				() -> assertTrue(imIntervall(am(2024, 1, 15, 8, 0), am(2023, 10, 15, 8, 0), 3, 4)),
				() -> assertFalse(imIntervall(am(2024, 3, 15, 8, 0), am(2024, 1, 15, 8, 0), 3, 4)),
				() -> assertFalse(imIntervall(am(2024, 4, 16, 8, 0), am(2024, 1, 15, 8, 0), 3, 4)),
				// years: on the start's date and time
				() -> assertTrue(imIntervall(am(2024, 6, 1, 8, 0), am(2021, 6, 1, 8, 0), 3, 5)),
				() -> assertFalse(imIntervall(am(2023, 6, 1, 8, 0), am(2021, 6, 1, 8, 0), 3, 5)),
				() -> assertFalse(imIntervall(am(2024, 7, 1, 8, 0), am(2021, 6, 1, 8, 0), 3, 5)),
				// no other unit
				() -> assertFalse(imIntervall(am(2024, 3, 13, 8, 0), am(2024, 3, 13, 8, 0), 1, 6)));
	}

	@Test
	void startedJobGoesBehindTheQueueAndTakesItsActiveFollowUpJobs() {
		// The highest position already taken is 5, so the started job gets 6 and its follow-up
		// gets 7.
		new Job(1).queuePosition = 2;
		new Job(2).queuePosition = 5;
		Job job = new Job(3);
		Job nachfolger = new Job(4);
		nachfolger.vorherigerJob = job;
		nachfolger.jobgesteuert = true;
		Job inaktiverNachfolger = new Job(5);
		inaktiverNachfolger.vorherigerJob = nachfolger;
		inaktiverNachfolger.jobgesteuert = true;
		// An inactive follow-up ends the chain: it is neither queued nor started.
		inaktiverNachfolger.aktiv = false;

		// true marks an automatic run, which also starts the job's follow-ups.
		scheduler.doExecute(job, null, true);

		assertEquals(6, job.queuePosition);
		assertEquals(1, job.gestartet);
		assertEquals(7, nachfolger.queuePosition);
		assertEquals(1, nachfolger.gestartet);
		assertNull(inaktiverNachfolger.queuePosition);
		assertEquals(0, inaktiverNachfolger.gestartet);
	}

	@Test
	void followUpJobsRunOnlyAfterAutomaticRunsAndOnlyIfStartedByJobs() {
		Job job = new Job(1);
		Job nachfolger = new Job(2);
		nachfolger.vorherigerJob = job;
		nachfolger.jobgesteuert = true;

		// A start by the user starts the job alone, without its follow-ups.
		scheduler.executeUserJob(job);
		assertEquals(1, job.gestartet);
		assertEquals(0, nachfolger.gestartet, "user's start");

		Job zweiter = new Job(3);
		Job intervallNachfolger = new Job(4);
		intervallNachfolger.vorherigerJob = zweiter;
		scheduler.doExecute(zweiter, null, true);
		assertEquals(1, zweiter.gestartet);
		assertEquals(0, intervallNachfolger.gestartet, "follow-up not started by jobs");
	}

	@Test
	void aCycleOfFollowUpJobsStartsEachJobOnce() {
		Job erster = new Job(1), zweiter = new Job(2);
		// Each job is the other's predecessor, so starting one must not keep starting the pair
		// over and over.
		erster.vorherigerJob = zweiter;
		erster.jobgesteuert = true;
		zweiter.vorherigerJob = erster;
		zweiter.jobgesteuert = true;

		scheduler.doExecute(erster, null, true);

		assertEquals(1, erster.gestartet);
		assertEquals(1, zweiter.gestartet);
	}

	@Test
	void jobWaitingInTheQueueIsNotQueuedTwiceAndLeavesItWhenCancelled() {
		Job erster = new Job(1), zweiter = new Job(2), dritter = new Job(3);
		Job unbekannt = new Job(4);
		unbekannt.name = "de.firma.GibtEsNicht";

		// false: a run that is not automatic, so no follow-ups are started; each job goes to the
		// back of the queue.
		scheduler.doExecute(erster, null, false);
		scheduler.doExecute(zweiter, null, false);
		scheduler.doExecute(dritter, null, false);
		// zweiter is started again while it still waits: it gets no second entry and gestartet
		// stays at 1.
		scheduler.doExecute(zweiter, null, false);
		// Named after a class the scheduler does not know, so it is neither started nor queued.
		scheduler.doExecute(unbekannt, null, false);

		assertEquals(1, zweiter.gestartet);
		assertEquals(0, unbekannt.gestartet, "no job class of that name");
		assertNull(unbekannt.queuePosition);

		// The cancel reaches the scheduler through the listener that was registered on the job,
		// and the jobs behind it move up: positions 1, 2, 3 become 1, 2.
		zweiter.abbrechen();

		assertNull(zweiter.queuePosition);
		assertEquals(1, erster.queuePosition);
		assertEquals(2, dritter.queuePosition);
		// Once it is out of the queue, the same job can be queued again.
		scheduler.doExecute(zweiter, null, false);
		assertEquals(2, zweiter.gestartet, "queued again after the cancel");
	}
}
