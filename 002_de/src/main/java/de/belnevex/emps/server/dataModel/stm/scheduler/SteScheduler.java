/*
 * Runs a background thread that wakes every ten seconds, reloads the job implementations from the
 * job loader and, for each job the data server returns, decides whether it is due in the current
 * minute. A job is due either through a repeating interval counted from its validity start on its
 * allowed weekdays, or through one of its explicit termin timestamps. A due job is matched by
 * class name to a loaded implementation, given a queue position one past the highest existing one,
 * and handed to the single StmQueue worker. A per-job record of the last queued minute stops the
 * ten-second polling from queuing a job twice in one minute, and automatic runs may chain a
 * follow-up job.
 */
package de.belnevex.emps.server.dataModel.stm.scheduler;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Holder;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.stm.StmJob;
import de.belnevex.emps.server.dataModel.stm.StmJobInterface;
import de.belnevex.emps.server.dataModel.stm.StmJobLoader;
import de.belnevex.emps.server.dataModel.stm.StmJobTermin;

import java.io.File;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SteScheduler {

	private static final Logger log = LoggerFactory.getLogger(SteScheduler.class);

	/**
	 * Cached job implementations; the scheduler thread replaces them on each tick, and getJobs
	 * fills them lazily if they are read before the first tick.
	 */
	private Collection<StmJobInterface> jobs;
	private final StmJobLoader<StmJobInterface> jobLoader;
	private final StmQueue jobQueue;
	private final DataServer dataServer;

	private static final String JOB_PATH = "./jobs/";
	private static final String JOB_PROPERTIES = "job.properties";
	private static final String JOB_FACTORY = "job-factory";


	private static final String LOG_PATH = JOB_PATH + "logs/";
	/**
	 * Loop condition of the scheduler thread; close clears it, and the loop then ends after its
	 * current sleep.
	 */
	private boolean schedulerHasToRun;

	/**
	 * Minute, with seconds and milliseconds zeroed, in which the scheduler thread last queued each
	 * job; hasAlreadyRunThisMinute compares against it by equality.
	 */
	private final Map<StmJob, Date> lastExecutionTime = Collections.synchronizedMap(new HashMap<>());

	/**
	 * Jobs already started in the follow-up chain currently being executed on this thread.
	 */
	private final ThreadLocal<Set<StmJob>> chainInProgress = new ThreadLocal<Set<StmJob>>() {
		@Override
		protected Set<StmJob> initialValue() {
			return new HashSet<StmJob>();
		}
	};

	public SteScheduler(final DataServer dataServer) {
		this.dataServer = dataServer;
		schedulerHasToRun = true;

		jobLoader = new StmJobLoader<StmJobInterface>(JOB_PROPERTIES, JOB_FACTORY, new File(
				JOB_PATH));

		// The holder asks the job loader for its class loader on every worker iteration, so the
		// worker always uses the loader the job loader reports at that moment.
		jobQueue = new StmQueue(
				new Holder<ClassLoader>() {
					@Override
					public ClassLoader get() {
						return jobLoader.getClassLoader();
					}
				});
		jobQueue.start();

		Thread t = new Thread(new Runnable() {

			@Override
			public void run() {

				while (schedulerHasToRun) {
					try {
						// With ten-second polling each minute is seen about six times; the
						// per-minute check below keeps a due job from being queued more than once
						// in that minute.
						Thread.sleep(10000);

						// Re-checked after the sleep so that a close during the sleep skips this
						// pass.
						if (schedulerHasToRun) {
							jobs = jobLoader.getJobs();

							for (StmJob job : dataServer.getAllStmJobs()) {
								// Exceptions are caught per job so that one failing job does not
								// stop the rest of this pass.
								try {
									HasToRunNow hasToRunNow = hasToRunNow(job);

									if (hasToRunNow.hasToRun()) {
										if (!hasAlreadyRunThisMinute(job)) {
											// The minute is stored before executing, so a job
											// whose doExecute throws is still not retried in the
											// same minute.
											lastExecutionTime.put(job, getCurrentMinute());
											doExecute(job, hasToRunNow.getTermin(), true);
										}
									}
								} catch (Exception e) {
									log.error("Caught Exception for job " + job, e);
								}
							}
						}
					} catch (Exception e) {
						log.error("Caught Exception", e);
					}
				}
			}

		});
		t.setPriority(Thread.MAX_PRIORITY);
		t.setDaemon(true);
		t.setName("STE Scheduler");
		t.start();
	}

	/**
	 * Both sides are truncated to the minute, e.g. a stored 10:15:00 and a current time of
	 * 10:15:42 both give 10:15:00, so the job counts as already run.
	 */
	private boolean hasAlreadyRunThisMinute(StmJob job) {
		return ObjectUtils.equals(lastExecutionTime.get(job), getCurrentMinute());
	}

	private Date getCurrentMinute() {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTime();
	}

	/**
	 * Finds the loaded implementation whose fully qualified class name equals the job's name,
	 * gives the job a queue position one above the highest over all jobs, and enqueues it; a null
	 * termin stands for an interval-driven or user-triggered run. If no implementation matches,
	 * only a warning is logged.
	 */
	public void doExecute(StmJob job, StmJobTermin termin, final boolean automaticRun) {
		StmJobInterface theJobInterface = null;
		for (StmJobInterface jobInterface : getJobs()) {
			if (jobInterface.getClass().getName().equals(job.getName())) {
				theJobInterface = jobInterface;
				break;
			}
		}
		if (theJobInterface != null) {
			// Null positions count as 0, e.g. positions 2, null and 5 give the new job 6.
			int queuePosition = 0;
			for (StmJob aJob : dataServer.getAllStmJobs()) {
				queuePosition = Math.max(queuePosition, ObjectUtils.coalesce(aJob.getQueuePosition(), 0));
			}
			job.setQueuePosition(queuePosition + 1);
			
			// The position is set before enqueue, and enqueue ignores a job that is already
			// waiting in the queue.
			try {
				jobQueue.enqueue(job, termin, theJobInterface, dataServer, LOG_PATH, automaticRun);
			} catch (InterruptedException e1) {
				log.error("Caught Exception", e1);
			}
						
			// Follow-up jobs are chained only on automatic runs, with the same termin, and only if
			// they are active and job-controlled; in a cycle of follow-up jobs each job runs once
			// per chain.
			if (automaticRun && job.getNachfolgeJob() != null 
					&& job.getNachfolgeJob().getAktiv() 
					&& job.getNachfolgeJob().getJobgesteuertAktiv()) {
				Set<StmJob> chain = chainInProgress.get();
				// The set is per thread, and only the call that found it empty clears it, so
				// nested follow-up calls keep the chain until the outermost call returns; e.g.
				// A→B→A queues A and B once each.
				boolean outermost = chain.isEmpty();
				chain.add(job);
				try {
					if (!chain.contains(job.getNachfolgeJob())) {
						doExecute(job.getNachfolgeJob(), termin, true);
					}
				} finally {
					if (outermost) {
						chain.clear();
					}
				}
			}
		} else {
			log.warn("STE: ERROR: Must execute Job {} but cannot find class.", job);
		}
	}

	/**
	 * Returns whether the job is due now, plus the matching termin for termin-driven jobs. Jobs
	 * that are inactive or job-controlled, meaning started only as follow-ups, are never due here.
	 */
	private HasToRunNow hasToRunNow(StmJob job) {
		HasToRunNow hasToRunNow = new HasToRunNow(false, null);

		if (job.getAktiv() && !job.getJobgesteuertAktiv()) {
			if (!job.getTermingesteuertAktiv()) {
				// Interval mode: the validity start must not be after the server date, and the
				// optional validity end must not be before it; the start also anchors the
				// interval.
				if (job.getGueltigkeitStart() != null && !job.getGueltigkeitStart().afterDate(dataServer.getServerDate())) {
					if (job.getGueltigkeitEnde() == null || !job.getGueltigkeitEnde().beforeDate(dataServer.getServerDate())) {

						if (hasToRunToday(job)) {
							Calendar now = Calendar.getInstance();
							Calendar start = Calendar.getInstance();
							start.setTime(job.getGueltigkeitStart());

							long intervallWert = job.getIntervallWert();
							int intervallEinheit = job.getIntervallEinheit();

							if (checkInterval(now, start, intervallWert, intervallEinheit)) {
								hasToRunNow = new HasToRunNow(true, null);
							}
						}
					}
				}
			} else {
				if (job.getTermingesteuertAktiv()) {

					// Termin mode: the server date and each termin are both truncated to the
					// minute, so a termin matches during the whole minute it falls in, and the
					// first match wins.
					DateUtil now = dataServer.getServerDate();
					now.set(Calendar.SECOND, 0);
					now.set(Calendar.MILLISECOND, 0);

					for (StmJobTermin termin : job.getTermine()) {
						DateUtil terminDate = new DateUtil(termin.getTermin());
						terminDate.set(Calendar.SECOND, 0);
						terminDate.set(Calendar.MILLISECOND, 0);

						if (terminDate.equals(now)) {
							hasToRunNow = new HasToRunNow(true, termin);
							break;
						}
					}
				}
			}

		}

		return hasToRunNow;
	}

	/**
	 * Interval units: 0 = minutes, 1 = hours, 2 = days, 3 = weeks, 4 = months, 5 = years.
	 */
	private static boolean checkInterval(Calendar now, Calendar start, long intervallWert, int intervallEinheit) {
		// An interval value of 0 makes the modulo throw an ArithmeticException, which the
		// scheduler loop logs for that job.
		switch (intervallEinheit) {

		// Minutes: whole minutes since the start, modulo the value; e.g. start 08:00, value 15,
		// now 08:45 gives 45 % 15 = 0, so the job is due.
		case 0:
			return ((now.getTimeInMillis() - start.getTimeInMillis()) / (1000 * 60)) % (intervallWert) == 0;
		// Hours: the minute of the hour must equal the start's, and the elapsed whole hours must
		// be a multiple of the value; e.g. start 08:20 with value 2 is due at 10:20 and 12:20.
		case 1:
			return now.get(Calendar.MINUTE) == start.get(Calendar.MINUTE)
					&& ((now.getTimeInMillis() - start.getTimeInMillis()) / (1000 * 60 * 60)) % (intervallWert) == 0;
		// Days: the time of day must match; the day difference is the day-of-year difference plus
		// 365 per year of difference, e.g. a start on day 100 with value 3 is due on days 103 and
		// 106.
		case 2:
			return now.get(Calendar.HOUR_OF_DAY) == start.get(Calendar.HOUR_OF_DAY)
					&& now.get(Calendar.MINUTE) == start.get(Calendar.MINUTE)
					&& (now.get(Calendar.DAY_OF_YEAR) - start.get(Calendar.DAY_OF_YEAR) + (365 * (now.get(Calendar.YEAR) - start
							.get(Calendar.YEAR)))) % (intervallWert) == 0;
		// Weeks: the weekday and time must match, and the day difference divided by 7 must be a
		// multiple of the value.
		case 3:
			return now.get(Calendar.DAY_OF_WEEK) == start.get(Calendar.DAY_OF_WEEK)
					&& now.get(Calendar.HOUR_OF_DAY) == start.get(Calendar.HOUR_OF_DAY)
					&& now.get(Calendar.MINUTE) == start.get(Calendar.MINUTE)
					&& ((now.get(Calendar.DAY_OF_YEAR) - start.get(Calendar.DAY_OF_YEAR) + (365 * (now.get(Calendar.YEAR) - start
							.get(Calendar.YEAR)))) / 7) % (intervallWert) == 0;
		// Months: the day of month and time must match, and the month difference counts 12 per
		// year, so a start on the 31st never matches in months without a 31st.
		case 4:
			return now.get(Calendar.DAY_OF_MONTH) == start.get(Calendar.DAY_OF_MONTH)
					&& now.get(Calendar.HOUR_OF_DAY) == start.get(Calendar.HOUR_OF_DAY)
					&& now.get(Calendar.MINUTE) == start.get(Calendar.MINUTE)
					&& ((now.get(Calendar.MONTH) - start.get(Calendar.MONTH) + (12 * (now.get(Calendar.YEAR) - start
							.get(Calendar.YEAR)))) % (intervallWert) == 0);
		// Years: the month, day and time must match, and the year difference must be a multiple of
		// the value.
		case 5:
			return now.get(Calendar.MONTH) == start.get(Calendar.MONTH)
					&& now.get(Calendar.DAY_OF_MONTH) == start.get(Calendar.DAY_OF_MONTH)
					&& now.get(Calendar.HOUR_OF_DAY) == start.get(Calendar.HOUR_OF_DAY)
					&& now.get(Calendar.MINUTE) == start.get(Calendar.MINUTE)
					&& ((now.get(Calendar.YEAR) - start.get(Calendar.YEAR)) % (intervallWert) == 0);
		// An unknown unit is never due.
		default:
			return false;

		}
	}

	/**
	 * Maps the local weekday to the job's per-day flags.
	 */
	private boolean hasToRunToday(StmJob job) {
		Calendar now = Calendar.getInstance();

		switch (now.get(Calendar.DAY_OF_WEEK)) {

		case Calendar.SUNDAY:
			return job.getRunSonntag();
		case Calendar.MONDAY:
			return job.getRunMontag();
		case Calendar.TUESDAY:
			return job.getRunDienstag();
		case Calendar.WEDNESDAY:
			return job.getRunMittwoch();
		case Calendar.THURSDAY:
			return job.getRunDonnerstag();
		case Calendar.FRIDAY:
			return job.getRunFreitag();
		case Calendar.SATURDAY:
			return job.getRunSamstag();
		}
		return false;
	}

	/**
	 * Loads lazily for callers that arrive before the first scheduler tick.
	 */
	public Collection<StmJobInterface> getJobs() {
		if (jobs == null) {
			jobs = jobLoader.getJobs();
		}
		return jobs;
	}

	public void resetJobs() {
	}

	/**
	 * User-triggered runs pass no termin and automaticRun false, so no follow-up jobs are chained.
	 */
	public void executeUserJob(StmJob stmJob) {
		doExecute(stmJob, null, false);
	}

	public static void main(String[] args) {
		Calendar start = Calendar.getInstance();
		Calendar now = start;
		start.set(2014, 2, 07);
		now.set(2014, 4, 27);
		log.info("{}", checkInterval(now, start, 1, 2));
	}

	/**
	 * Creates the log directory if it is missing and returns the relative path either way.
	 */
	public String getLogPath() {
		File file = new File(LOG_PATH);
		if (!file.exists()) {
			file.mkdirs();
		}

		return LOG_PATH;
	}

	/**
	 * Stops only the scheduler loop; the queue worker's loop has no exit condition.
	 */
	public void close() {
		schedulerHasToRun = false;
	}
}
