/*
 * Runs a JobRunner for one in-memory job on its own thread and waits for it, so every assertion
 * sees the finished run. Jobs add themselves to allJobs, which the data server hands out as all
 * jobs. They keep status, queue position and dates in plain fields that the tests read. The server
 * date is fixed, and synchronize only counts its calls. A Programm wraps the job's work and
 * records the job's status when its start is called, so an empty record means the program never
 * ran.
 */
package de.belnevex.emps.server.dataModel.stm.scheduler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.TestObjectStore;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.stm.StmJob;
import de.belnevex.emps.server.dataModel.stm.StmJobInterface;
import de.belnevex.emps.server.dataModel.stm.StmJobInterface.StmStatus;

import org.junit.jupiter.api.Test;

/**
 * A job's run from the scheduler's queue: the jobs behind it move up one place, the job runs with the
 * status "running" and ends "OK" unless it set a status itself or failed (critical error); a run
 * that ends OK, with a warning or without new data records its success date; after the run the data
 * is synchronized, and the mail of the run already sees the final status. On automatic runs a follow-up job does not run after a predecessor that failed or
 * had no new data, and takes over that status, unless it is set to run despite such errors.
 */
class JobRunnerTest {

	/**
	 * Each getServerDate call builds a new DateUtil from this constant, and the dates set on a job
	 * are compared with it.
	 */
	private static final DateUtil SERVER_DATE = new DateUtil(0, 0, 15, 10, 13, 3, 2024);

	private final List<StmJob> allJobs = new ArrayList<>();
	private int synchronisiert;

	private final DataServer server = new DataServer(TestObjectStore.withoutDatabase()) {
		@Override
		public List<StmJob> getAllStmJobs() {
			return allJobs;
		}

		@Override
		public DateUtil getServerDate() {
			return new DateUtil(SERVER_DATE);
		}

		@Override
		public void synchronize() {
			synchronisiert++;
		}
	};

	private class Job extends StmJob {
		/**
		 * Ids count up from 1 in creation order: the list size is read before the job adds itself.
		 */
		final long id = allJobs.size() + 1;
		Integer queuePosition;
		/**
		 * Kept as the enum name, so assertions compare strings such as "OK".
		 */
		String status;
		StmJob vorherigerJob;
		/**
		 * Whether the job runs even though its predecessor failed.
		 */
		boolean trotzFehler;
		Date lastRunStart, lastRunEnd, statusDatumSuccess;

		Job(Integer queuePosition) {
			this.queuePosition = queuePosition;
			allJobs.add(this);
		}

		@Override public long getId() { return id; }
		@Override public String getName() { return "de.firma.jobs.Import"; }
		@Override public String getBeschreibung() { return "Import " + id; }
		@Override public String toString() { return getBeschreibung(); }
		@Override public Integer getQueuePosition() { return queuePosition; }
		@Override public void setQueuePosition(Integer queuePosition) { this.queuePosition = queuePosition; }
		@Override public String getStatus() { return status; }
		@Override public void setStatus(StmStatus status) { this.status = status.name(); }
		@Override public StmJob getVorherigerJob() { return vorherigerJob; }
		@Override public boolean getLaufenTrotzVorgaengerFehler() { return trotzFehler; }
		/**
		 * A job counts as job-controlled only when it has a predecessor; time control, semaphore
		 * file and mail are all off.
		 */
		@Override public boolean getJobgesteuertAktiv() { return vorherigerJob != null; }
		@Override public boolean getTermingesteuertAktiv() { return false; }
		@Override public boolean getSemaphorenDateiAktiv() { return false; }
		@Override public boolean getMailAktiv() { return false; }
		@Override public void setLastRunStart(Date date) { lastRunStart = date; }
		@Override public void setLastRunEnd(Date date) { lastRunEnd = date; }
		@Override public void setStatusDatumSuccess(Date date) { statusDatumSuccess = date; }
		/**
		 * Progress updates are ignored.
		 */
		@Override public void setFortschrittStatus(Integer status) { }
	}

	@FunctionalInterface
	private interface Ablauf {
		void start(StmJob job) throws Exception;
	}

	/** The job's program; records the status the job had while it ran. */
	private static class Programm implements StmJobInterface {
		final Ablauf ablauf;
		final List<String> statusBeimLauf = new ArrayList<>();

		Programm(Ablauf ablauf) {
			this.ablauf = ablauf;
		}

		@Override
		public void start(DataServer dataserver, StmJob job, String logPath) throws Exception {
			// Recorded before the work runs, so it shows the status set before the start.
			statusBeimLauf.add(job.getStatus());
			ablauf.start(job);
		}

		@Override public String getDescription() { return "Import"; }
		@Override public boolean isRunning() { return false; }
		@Override public Object[] createJobs() { return new Object[] { this }; }
	}

	/**
	 * join makes the worker thread's writes to the job fields and the counter visible to the
	 * assertions that follow.
	 */
	private void laufen(Programm programm, Job job, boolean automatisch) throws InterruptedException {
		Thread thread = new Thread(new JobRunner(programm, job, server, "./jobs/logs/", null, automatisch)); // as the queue's worker
		thread.start();
		thread.join();
	}

	@Test
	void jobRunsWhileTheOthersMoveUpAndEndsOk() throws Exception {
		// Positions 1 and 3 surround the job at 2; ohne is outside the queue.
		Job naechster = new Job(1), dahinter = new Job(3), ohne = new Job(null);
		Job job = new Job(2);
		Programm programm = new Programm(j -> { });

		laufen(programm, job, true);

		// The program saw LAEUFT, the running status, while it was started.
		assertEquals(List.of("LAEUFT"), programm.statusBeimLauf);
		assertEquals("OK", job.status);
		// Start, end and success date all equal the fixed server date.
		assertEquals(SERVER_DATE, job.lastRunStart);
		assertEquals(SERVER_DATE, job.lastRunEnd);
		assertEquals(SERVER_DATE, job.statusDatumSuccess);
		// The job and the one at position 1 end without a position, the job at 3 moves to 2, and
		// the job outside the queue stays without one.
		assertNull(job.queuePosition);
		assertNull(naechster.queuePosition);
		assertEquals(2, dahinter.queuePosition);
		assertNull(ohne.queuePosition);
		// One synchronize for one run.
		assertEquals(1, synchronisiert);
	}

	@Test
	void statusSetByTheJobStaysAndAFailureIsACriticalError() throws Exception {
		Job warnung = new Job(null);
		// A warning set by the program itself is kept, and a success date is still written.
		laufen(new Programm(j -> j.setStatus(StmStatus.WARNUNG)), warnung, false);
		assertEquals("WARNUNG", warnung.status);
		assertNotNull(warnung.statusDatumSuccess);

		Job fehler = new Job(null);
		// The thrown exception ends as a critical error without a success date, but the end of the
		// run is still recorded.
		laufen(new Programm(j -> {
			throw new IllegalStateException("Verbindung verloren");
		}), fehler, false);
		assertEquals("KRITISCHER_FEHLER", fehler.status);
		assertNull(fehler.statusDatumSuccess);
		assertEquals(SERVER_DATE, fehler.lastRunEnd);
		// Both runs synchronized, including the failed one.
		assertEquals(2, synchronisiert);
	}

	@Test
	void theMailSeesTheFinalStatus() throws Exception {
		// Counted down when the mail setting is read.
		CountDownLatch mailGelesen = new CountDownLatch(1);
		// A one-element array, so the anonymous class can write the value despite the
		// effectively-final rule.
		String[] statusBeimMail = new String[1];
		Job job = new Job(null) {
			@Override
			public boolean getMailAktiv() {
				// Captures the status at the moment the mail setting is queried.
				statusBeimMail[0] = status;
				mailGelesen.countDown();
				return false;
			}

			@Override
			public void setStatus(StmStatus status) {
				// Only the final OK is held back; the running status is set at once.
				if (status == StmStatus.OK) {
					try {
						// gives a mail thread that is already running the time to read the job first
						mailGelesen.await(300, TimeUnit.MILLISECONDS);
					} catch (InterruptedException e) {
						// Restores the interrupt flag that catching the exception cleared.
						Thread.currentThread().interrupt();
					}
				}
				// The status changes only after the wait, so a mail check that read the job during
				// the wait would see the earlier status.
				super.setStatus(status);
			}
		};

		laufen(new Programm(j -> { }), job, false);

		// The mail setting was read within five seconds.
		assertEquals(true, mailGelesen.await(5, TimeUnit.SECONDS));
		// It saw OK, the status after the run.
		assertEquals("OK", statusBeimMail[0]);
	}

	@Test
	void followUpJobTakesOverItsPredecessorsFailureOnAutomaticRuns() throws Exception {
		Job vorgaenger = new Job(null);
		Job nachfolger = new Job(null);
		// Having a predecessor makes the follow-up job-controlled.
		nachfolger.vorherigerJob = vorgaenger;
		Programm programm = new Programm(j -> { });

		// The predecessor's status is set directly as the enum name.
		vorgaenger.status = "KRITISCHER_FEHLER";
		laufen(programm, nachfolger, true);
		assertEquals("KRITISCHER_FEHLER", nachfolger.status);

		vorgaenger.status = "KEINE_NEUEN_DATEN";
		laufen(programm, nachfolger, true);
		assertEquals("KEINE_NEUEN_DATEN", nachfolger.status);
		// Neither of the first two automatic runs called the program or synchronized.
		assertEquals(List.of(), programm.statusBeimLauf, "not run");
		assertEquals(0, synchronisiert);

		vorgaenger.status = "WARNUNG";
		laufen(programm, nachfolger, true);
		// A warning does not block the follow-up, which runs and ends OK.
		assertEquals("OK", nachfolger.status, "after a warning");

		vorgaenger.status = "KRITISCHER_FEHLER";
		// On a run not started automatically, the predecessor's failure is ignored.
		laufen(programm, nachfolger, false);
		assertEquals("OK", nachfolger.status, "started by the user");

		// With this flag set, an automatic run after a failure runs too.
		nachfolger.trotzFehler = true;
		laufen(programm, nachfolger, true);
		assertEquals("OK", nachfolger.status, "runs despite errors");
		// Three runs reached the program: after the warning, the manual one and the one despite
		// errors.
		assertEquals(3, programm.statusBeimLauf.size());
	}
}
