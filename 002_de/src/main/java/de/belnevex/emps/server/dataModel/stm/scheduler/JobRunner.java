/*
 * Executes one queued scheduler job on a worker thread. The constructor marks the job as starting;
 * run then frees the job's queue slot, moves every other queued job one place forward, applies the
 * predecessor rule and the semaphore wait for automatic runs, calls the implementation and derives
 * a final status. Job status is shared state: the implementation may set it during start, and the
 * semaphore loop stops early once it leaves WARTE_AUF_DATEI.
 */
package de.belnevex.emps.server.dataModel.stm.scheduler;

import de.belnevex.base.fileTransfer.FileAttributes;
import de.belnevex.base.fileTransfer.FileTransferConnection;
import de.belnevex.base.fileTransfer.FileTransferConnectionFactory;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.meldungsmanagement.meldungsaction.MdmActionJobMailing;
import de.belnevex.emps.server.dataModel.stm.StmJob;
import de.belnevex.emps.server.dataModel.stm.StmJobInterface;
import de.belnevex.emps.server.dataModel.stm.StmJobTermin;
import de.belnevex.emps.server.exec.database.JDBCObjectStore;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Set;
import java.util.TreeSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;

/**
 * Runs one queued job on a scheduler thread: it shortens the queue, checks the previous job and
 * the semaphore file, runs the job, syncs, sets the final status and mails new logs.
 */
class JobRunner implements Runnable {

	private static final Logger log = LoggerFactory.getLogger(JobRunner.class);
	private final StmJobInterface theJobInterface;
	private final StmJob job;
	private final DataServer dataServer;
	private final String logPath;
	/**
	 * True for scheduled runs; only then do the predecessor rule and the semaphore check apply,
	 * and a manual run skips both.
	 */
	private final boolean automaticRun;
	/**
	 * Optional schedule entry; null is allowed and only drops the alternative mail recipient.
	 */
	private final StmJobTermin termin;

	public JobRunner(
				StmJobInterface theJobInterface,
				StmJob job,
				DataServer dataServer,
				String logPath2,
				StmJobTermin termin,
				boolean automaticRun
			) {
		this.theJobInterface = theJobInterface;
		this.job = job;
		this.dataServer = dataServer;
		this.logPath = logPath2;
		this.termin = termin;
		this.automaticRun = automaticRun;
		// Set when the runner is built, which is when the job enters the queue, not when it starts
		// executing.
		this.job.setStatus(StmJobInterface.StmStatus.JOB_WIRD_GESTARTET);
		log.info("STE: Job In Queue Position {}: {}", job.getQueuePosition(), job);
	}



	@Override
	public void run() {
		Thread.currentThread().setName("STE: executing " + job.getName());
		// The MDC key tags the log lines of this thread with the job name until it is removed at
		// the end of run.
		MDC.put("JOBNAME", job.getJobName());

		job.setQueuePosition(null);

		// dann positionen anpassen. wir warten nicht bis alle gelöscht worden
		// sind, um uns ein weiteres synchronize zu sparen
		for (StmJob aJob : dataServer.getAllStmJobs())
			if (aJob.getQueuePosition() != null) {
				// Example: jobs at positions 2 and 3 move to 1 and 2, while a job at 1 would drop
				// to 0 and is cleared to null instead.
				Integer newPosition = aJob.getQueuePosition() - 1;

				if (newPosition <= 0)
					newPosition = null;

				aJob.setQueuePosition(newPosition);
			}

		boolean run = true;

		if (automaticRun && job.getVorherigerJob() != null) {
			// Only a critical error of the predecessor blocks the run, unless the job may run
			// despite predecessor errors; the job then takes over that status without executing.
			if (!job.getLaufenTrotzVorgaengerFehler() && Arrays.asList(StmJobInterface.StmStatus.KRITISCHER_FEHLER).contains(job.getVorherigerJob().getStmStatus())) {
				job.setStatus(StmJobInterface.StmStatus.KRITISCHER_FEHLER);
				run = false;
			} else if (!job.getLaufenTrotzVorgaengerFehler() && job.getVorherigerJob().getStmStatus() == StmJobInterface.StmStatus.KEINE_NEUEN_DATEN) {
				job.setStatus(StmJobInterface.StmStatus.KEINE_NEUEN_DATEN);
				run = false;
			}
		}

		// Stays null when the implementation set its own status, which then remains unchanged.
		StmJobInterface.StmStatus statusToSet = null;

		// When the predecessor rule blocked the run, nothing below happens: no synchronize, no
		// mail and no success date.
		if (run) {
			if (automaticRun && !checkSemaphorenFile()) {
				log.warn("STE: Semaphore not found");
				statusToSet = StmJobInterface.StmStatus.KEINE_NEUEN_DATEN;
			} else {
				// Clearing the end time first leaves a start without an end while the job runs.
				job.setLastRunEnd(null);
				job.setLastRunStart(dataServer.getServerDate());

				try {
					job.setStatus(StmJobInterface.StmStatus.LAEUFT);
					log.info("STE: Job start: {}", job);
					// Loading the implementation's class through the context class loader throws
					// if that loader cannot see it, and the catch below then turns this into a
					// critical error before start is called.
					Thread.currentThread().getContextClassLoader().loadClass(theJobInterface.getClass().getName());
					theJobInterface.start(dataServer, job, logPath);

					// Progress is reset to 0 except after a critical error, which keeps its last
					// progress value.
					if (job.getStmStatus() != StmJobInterface.StmStatus.KRITISCHER_FEHLER)
						job.setFortschrittStatus(0);

					// wenn keiner was an den status geändert hat
					if (job.getStmStatus() == StmJobInterface.StmStatus.LAEUFT) {
						statusToSet = StmJobInterface.StmStatus.OK;
					}

					log.info("STE: Job ende: {}, status {}", job, ObjectUtils.coalesce(statusToSet, job.getStmStatus()));
				} catch (Throwable e) {
					statusToSet = StmJobInterface.StmStatus.KRITISCHER_FEHLER;
					log.error("Caught Exception", e);
				} finally {
					job.setLastRunEnd(dataServer.getServerDate());
				}
			}
			if (dataServer.getObjectStore() instanceof JDBCObjectStore)
				((JDBCObjectStore) dataServer.getObjectStore()).rollbackAllPendingTransactions();

			// nach jeder ausführung eines jobs  wird die tabellle synchronisiert damit ggfs alarme gefeuert werden
			dataServer.synchronize();

			// The final status is set before the mail thread starts, so the mail reports it.
			if (statusToSet != null)
				job.setStatus(statusToSet);



			/*
			 * neue logdateien des jobs sammeln und per mail versenden
			 */
			new Thread(new Runnable() {
				public void run() {
					// Runs on its own thread, so its log lines carry no MDC job name; a mail is
					// sent only when mailing is active and a recipient is set.
					if (job.getMailAktiv() && job.getMailEmpfaenger() != null) {
						String dateFormat = "_yyyyMMdd";
						String dateiEndung = ".log";

						String deteiEndungOhneSZ = StringUtils.replaceAllRegexSpecialCharacters(dateiEndung);
						Set<String> newLogFileNames = new TreeSet<String>();
						String pattern = job.getJobName() + ".*" + deteiEndungOhneSZ;

						File[] logFiles = new File(logPath).listFiles(new FileFilter() {
							/**
							 * Accepts only logFiles from the Job, from the
							 * Format [jobname][dateFormat][dateiEndung] and a log date
							 * not before the day of the last start
							 * 
							 */
							@Override
							public boolean accept(File pathname) {
								boolean result = false;
								boolean matchesJobs = pathname.getName().matches(pattern);

								if (matchesJobs) {
									log.trace("match!");
									int jobNameLength = job.getJobName().length();
									String fileName = pathname.getName();
									// Example: a job name of 6 characters plus the 9 of _yyyyMMdd
									// plus the 4 of .log requires a file name of exactly 19
									// characters.
									boolean sameLength = jobNameLength + dateFormat.length() + dateiEndung.length() == fileName.length();

									if (sameLength) {
										log.trace("same length!");
										try {
											// jobname + '_' + yyyyMMdd
											String dateString = fileName.substring(jobNameLength, jobNameLength + dateFormat.length());
											DateFormat df = new SimpleDateFormat(dateFormat);

											Date res1 = df.parse(dateString);
											// Formatting and reparsing the last start cuts it to
											// the start of its day, so logs from that day or later
											// pass; when the semaphore check skipped the run, this
											// is still the previous run's start.
											Date res2 = df.parse(df.format(job.getLastRunStart()));

											if (res1.compareTo(res2) >= 0) 
												result = true;
										} catch (StringIndexOutOfBoundsException e) {
											result = false;
										} catch (ParseException e) {
											result = false;
										}
									}
								}

								return result;
							}
						});

						// listFiles returns null when the log path is not a readable directory;
						// the mail then goes out with an empty file set.
						if (logFiles != null) {
							for (File file : logFiles)
								newLogFileNames.add(file.getAbsolutePath());
						}

						log.info("STE: Logfiles = {}", newLogFileNames);

						MdmActionJobMailing mailing = new MdmActionJobMailing(dataServer);
						// Slot 0 carries the job, slot 1 the sorted absolute log paths and slot 2,
						// only when non-blank, the schedule's alternative recipient.
						mailing.addMeldungsobjekte(0, job);
						mailing.addMeldungsobjekte(1, newLogFileNames);

						if (termin != null && termin.getAlternativeMailEmpfaenger() != null && !termin.getAlternativeMailEmpfaenger().trim().isEmpty()) {
							mailing.addMeldungsobjekte(2, termin.getAlternativeMailEmpfaenger());
						}
						mailing.generateMeldung();
					}
				}
			}).start();

			// KEINE_NEUEN_DATEN counts as success here, so a run skipped for a missing semaphore
			// still updates the success date.
			if (job.isStatusOneOf(StmJobInterface.StmStatus.OK, StmJobInterface.StmStatus.WARNUNG, StmJobInterface.StmStatus.KEINE_NEUEN_DATEN))
				job.setStatusDatumSuccess(dataServer.getServerDate());
		}

		MDC.remove("JOBNAME");
		Thread.currentThread().setName("STE idle");
	}

	/**
	 * Returns true when no semaphore is configured; otherwise it polls every 10 seconds until the
	 * file exists and is fresh enough, the wait time in minutes has passed, or the status leaves
	 * WARTE_AUF_DATEI, and each pass, even a successful one, ends with the sleep.
	 */
	private boolean checkSemaphorenFile() {

		boolean check = true;

		if (job.getZyklischAktiv() && job.getSemaphorenDateiAktiv()) {
			String semaphorenDatei = job.getSemaphorenDatei();

			if (semaphorenDatei != null && job.getSemaphorenWartezeit() != null) {
				// From here the result defaults to false, so an expired wait or an IO error is
				// reported as a missing semaphore.
				check = false;

				DateUtil wartezeitEnde = new DateUtil().addMinute(job.getSemaphorenWartezeit());
				log.info("STE: Checking semaphore until {}", wartezeitEnde);

				job.setStatus(StmJobInterface.StmStatus.WARTE_AUF_DATEI);

				do {
					FileTransferConnection connection = null;

					String url = semaphorenDatei;
					String file;

					// Example: dir/sub/flag.ok splits into the connection URL dir/sub and the file
					// flag.ok; a path without a slash uses an empty URL.
					int lastSlash = url.lastIndexOf('/');

					if (lastSlash >= 0) {
						url = url.substring(0, lastSlash);
						file = semaphorenDatei.substring(lastSlash + 1);
					} else {
						url = "";
						file = semaphorenDatei;
					}

					try {
						connection = FileTransferConnectionFactory.createFileTransferConnection(url);

						FileAttributes fileAttributes = connection.getFileAttributes(file);

						if (fileAttributes != null) {
							Integer semaphorenMaxAlter = job.getSemaphorenMaxAlter();
							if (semaphorenMaxAlter != null) {
								DateUtil aeltestesErlaubtesDatum = new DateUtil().addMinute(-semaphorenMaxAlter);
								// Example: with a maximum age of 30 minutes the file must have
								// changed within the last 30 minutes; without a maximum, any
								// existing file counts.
								check = aeltestesErlaubtesDatum.before(fileAttributes.getChangedDate());
							} else {
								check = true;
							}
						}
					} catch (IOException e) {
						log.error("Caught Exception", e);
						// An IO error ends polling at once with check still false, and the break
						// also skips the sleep.
						break;
					} finally {
						if (connection != null) {
							try {
								connection.shutdown();
							} catch (IOException e) {
								log.error("Caught Exception", e);
							}
						}
					}

					try {
						Thread.sleep(10000);
					} catch (InterruptedException e) {
						// An interrupt is only logged, so polling goes on until one of the other
						// exit conditions holds.
						log.error("Caught Exception", e);
					}
				} while (!check && new DateUtil().before(wartezeitEnde) && job.getStmStatus() == StmJobInterface.StmStatus.WARTE_AUF_DATEI);
			}
		}

		return check;
	}

	public StmJob getJob() {
		return job;
	}
}
