/*
 * Runs a CSV import in two phases: checking every row, then storing what the rows produced.
 * execute checks the configuration and reads the file row by row. Each row goes to the subclass's
 * processRow, either on a thread pool or inline, and the returned entities are gathered in one
 * shared synchronized set. Three things abort the run: a log entry whose type reaches the
 * configured abort level, a RuntimeException in a parallel row, or a user cancel of the attached
 * StmJob. After an abort nothing is stored; otherwise finishImport writes the entities sorted by
 * their order in one DataServer transaction and synchronizes the DataServer.
 */
package de.belnevex.emps.importBase.base;

import au.com.bytecode.opencsv.CSVReader;

import de.belnevex.base.util.FormatUtils;
import de.belnevex.emps.importBase.logging.LogListener;
import de.belnevex.emps.importBase.logging.LogWriter;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.stm.StmJobInterface;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Subclasses supply processRow and may override finishImport. An instance keeps per-run state
 * (abort flag, collected entities, cached file time), and nothing here resets it after execute.
 */
public abstract class AbstractImport {

	private final ImportKonfiguration konfiguration;
	private LogWriter logWriter;
	/**
	 * Set by the log listener and by failing parallel rows, so worker threads write it while the
	 * main thread reads it.
	 */
	private boolean isAborted;
	/**
	 * Created lazily as a synchronized HashSet, so entities that are equal by the subclass's
	 * equals and hashCode collapse into one entry.
	 */
	private Set<AbstractImportEntity> zuBearbeitendeObjekte;
	/**
	 * Null until the first getLastModifiedImportFile call; the value is then cached for the life
	 * of the instance.
	 */
	private Long fileLastModified;

	public AbstractImport(final ImportKonfiguration konfiguration) {
		this.konfiguration = konfiguration;
		this.isAborted = false;
		this.fileLastModified = null;
	}

	protected DataServer getDataServer() {
		return getKonfiguration().getDataServer();
	}

	public ImportKonfiguration getKonfiguration() {
		return konfiguration;
	}

	/**
	 * The StmJob status is re-read on every call, so a user cancel is noticed as soon as it is
	 * set.
	 */
	private boolean isAborted() {
		return isAborted || isStmJobAbgebrochen();
	}

	private void setIsAborted(final boolean isAborted) {
		this.isAborted = isAborted;
	}

	/**
	 * Created on first use with a listener that sets the abort flag for any entry with logType >=
	 * abortLogLevel; with the builder default of 3, entries of type 3 and above abort. The method
	 * is synchronized so that parallel rows share one writer.
	 */
	protected synchronized LogWriter getLogWriter() {
		if (logWriter == null) {
			logWriter = new LogWriter(getDataServer(), getKonfiguration().isLogIntoSystemLog());

			logWriter.addLogListener(new LogListener() {
				@Override
				public void logged(final int logType) {
					if (logType >= getKonfiguration().getAbortLogLevel()) {
						setIsAborted(true);
					}
				}
			});

			// A log file is opened only when logPath and importFile are both set. Its name is
			// logPath + importFile + "_" + the formatted server date + ".log", with no separator
			// inserted, so logPath needs its own trailing separator.
			if (getKonfiguration().getLogPath() != null && getKonfiguration().getImportFile() != null) {
				final String logFile = getKonfiguration().getLogPath() + getKonfiguration().getImportFile() + "_" + FormatUtils.DATE_FORMAT_MY.format(getDataServer().getServerDate()) + ".log";
				logWriter.open(logFile);
			}
		}

		return logWriter;
	}

	/**
	 * Uses StmStatus.valueOf, so a status text that is not an enum constant name throws
	 * IllegalArgumentException. A missing job or a null status counts as not cancelled.
	 */
	private boolean isStmJobAbgebrochen() {
		if (getKonfiguration().getStmJob() != null) {
			final String status = getKonfiguration().getStmJob().getStatus();
			if (status != null) {
				final StmJobInterface.StmStatus stmStatus = StmJobInterface.StmStatus.valueOf(status);

				return stmStatus == StmJobInterface.StmStatus.BENUTZER_ABBRUCH;
			}
		}

		return false;
	}

	protected synchronized Set<AbstractImportEntity> getZuBearbeitendeObjekte() {
		if (zuBearbeitendeObjekte == null) {
			zuBearbeitendeObjekte = Collections.synchronizedSet(new HashSet<AbstractImportEntity>());
		}

		return zuBearbeitendeObjekte;
	}

	/**
	 * Returns a new sorted copy, in ascending order value. Collections.sort is stable, so entities
	 * with equal order keep the set's unspecified iteration order.
	 */
	protected final List<AbstractImportEntity> getZuBearbeitendeObjekteSorted() {
		final List<AbstractImportEntity> list = new ArrayList<>(getZuBearbeitendeObjekte());
		Collections.sort(list);

		return list;
	}

	/**
	 * The path is importPath + importFile joined without a separator. File.lastModified returns 0
	 * for a missing file, and that 0 is cached too.
	 */
	protected long getLastModifiedImportFile() {
		if (fileLastModified == null) {
			final File file = new File(getKonfiguration().getImportPath() + getKonfiguration().getImportFile());
			fileLastModified = file.lastModified();
		}

		return fileLastModified;
	}

	public boolean execute() {
		// checkConditions only logs; the run stops here only if one of its entries reached the
		// abort level through the listener.
		checkConditions();

		if (isAborted()) {
			return false;
		}

		boolean returnValue = true;
		int rowNumber = 0;

		getLogWriter().logInformation("########## JOB " + getClass().getCanonicalName() + " ==> Job gestartet", true);
		if (!getKonfiguration().isLogIntoSystemLog()) {
			getLogWriter().logInformation("Für weitere Informationen siehe in das Log-File", true);
		}

		if (getKonfiguration().getStmJob() != null) {
			getKonfiguration().getStmJob().setFortschrittText("Prüfe Daten: " + getKonfiguration().getImportFile());
			getKonfiguration().getStmJob().setFortschrittStatus(0);
		}

		long zeitMessung = System.currentTimeMillis();
		try {
			// The file is always decoded as windows-1252. The reader skips csvSkipHeaderRows
			// lines, so those never reach processRow and are not counted in rowNumber.
			final CSVReader reader = new CSVReader(//
					new InputStreamReader(new FileInputStream(getKonfiguration().getImportPath() + getKonfiguration().getImportFile()), "windows-1252") //
					, getKonfiguration().getCsvSeparator() //
					, getKonfiguration().getCsvQuoteChar() //
					, getKonfiguration().getCsvEscape() //
					, getKonfiguration().getCsvSkipHeaderRows() //
			);

			// One worker per available processor. The pool is created even in inline mode and is
			// then shut down empty.
			final int nrOfProcessors = Runtime.getRuntime().availableProcessors();
			final ExecutorService executor = Executors.newFixedThreadPool(nrOfProcessors);

			String[] nextRow;
			getLogWriter().logInformation("########## JOB " + getClass().getCanonicalName() + " ==> Überprüfe Daten", getKonfiguration().isLogIntoSystemLog());
			while ((nextRow = reader.readNext()) != null) {
				rowNumber++;
				// The copy is needed because the anonymous Runnable can only capture an
				// effectively final value; numbering starts at 1 after the skipped header lines.
				final int currentRowNumber = rowNumber;
				// Arrays.asList is a fixed-size view of the reader's array, so set works for
				// trimming but adding or removing fields would throw.
				final List<String> row = Arrays.asList(nextRow);

				if (getKonfiguration().isCsvTrimFields()) {
					for (int i = 0; i < row.size(); i++) {
						row.set(i, row.get(i).trim());
					}
				}

				// In parallel mode rows finish in any order, and processRow may run on several
				// threads at once. A RuntimeException there is logged and aborts the import, while
				// reading still continues to the end of the file.
				if (getKonfiguration().isProcessLinesParallel()) {
					executor.submit(new Runnable() {
						@Override
						public void run() {
							try {
								process(row, currentRowNumber);
							} catch (final RuntimeException e) {
								getLogWriter().logError(e, true);
								setIsAborted(true);
							}
						}
					});
				} else {
					// Inline, a RuntimeException leaves the loop and is caught below, so
					// finishImport is skipped.
					process(row, currentRowNumber);
				}
			}

			// Waits for every submitted row before the abort check. Without this wait, persisting
			// could start while rows are still adding entities.
			executor.shutdown();
			executor.awaitTermination(Long.MAX_VALUE, TimeUnit.DAYS);

			// A user cancel is checked first so it gets its own message. Both abort branches close
			// the reader and skip finishImport, so nothing collected is stored.
			if (isStmJobAbgebrochen()) {
				getLogWriter().logError("Der Import wurde durch den Benutzer abgebrochen. Es findet keine Speicherung der Daten statt.", true);
				returnValue = false;

				reader.close();
			} else if (isAborted()) {
				getLogWriter().logError("Der Import wurde wegen mindestens einem fehlerhaften Datensatz abgebrochen. Es findet keine Speicherung der Daten statt.", true);
				returnValue = false;

				reader.close();
			} else {
				reader.close();

				finishImport();
			}

		} catch (final Exception e) {
			// Catches failures from reading, from waiting on the pool and from finishImport; the
			// summary lines below still run.
			getLogWriter().logError(e, true);
			returnValue = false;
		}

		zeitMessung = System.currentTimeMillis() - zeitMessung;
		getLogWriter().logInformation("Anzahl verarbeiteter Datensätze: " + rowNumber, true);
		// Whole seconds by integer division; for example, 2500 ms is logged as 2 sec.
		getLogWriter().logInformation("Dauer des Imports: " + zeitMessung / 1000 + " sec", true);
		getLogWriter().logInformation("########## JOB " + getClass().getCanonicalName() + " ==> Job beendet", true);
		getLogWriter().close();

		return returnValue;
	}

	/**
	 * Each failed check is only logged; the run stops afterwards only through the abort listener.
	 */
	private void checkConditions() {
		getLogWriter().logInformation("########## JOB " + getClass().getCanonicalName() + " ==> Prüfe Bedingungen", getKonfiguration().isLogIntoSystemLog());

		if (getDataServer() == null) {
			getLogWriter().logError("Der DataServer darf nicht null sein. Der Import wird abgebrochen.", getKonfiguration().isLogIntoSystemLog());
		}
		if (getKonfiguration().getImportPath() == null) {
			getLogWriter().logError("Es wurde kein Pfad zur Import-Datei angegeben. Nutze datzu die Methode importPath(String). Der Import wird abgebrochen.", getKonfiguration().isLogIntoSystemLog());
		}
		if (getKonfiguration().getImportFile() == null) {
			getLogWriter().logError("Es wurde keine Import-Datei angegeben. Nutze datzu die Methode importFile(String). Der Import wird abgebrochen.", getKonfiguration().isLogIntoSystemLog());
		}

		try {
			// Opens and closes the file only to learn early whether the path can be opened; no
			// content is read.
			final CSVReader reader = new CSVReader(new FileReader(getKonfiguration().getImportPath() + getKonfiguration().getImportFile()));
			reader.close();
		} catch (final FileNotFoundException e) {
			getLogWriter().logError(e, getKonfiguration().isLogIntoSystemLog());
		} catch (final IOException e) {
			getLogWriter().logError(e, getKonfiguration().isLogIntoSystemLog());
		}

		// With the builder default, logPath equals importPath, so this warning appears only when
		// logPath was set to null.
		if (getKonfiguration().getLogPath() == null) {
			getLogWriter().logWarning("Es wurde kein Pfad zur Log-Datei angegeben. Nutze datzu die Methode importFile(String). " + //
					"Fehler werden ausschließlich auf der Konsole ausgegeben. Der Import wird fortgesetzt", true);
		}
	}

	/**
	 * Skips the row silently once the user has cancelled. addAll is guarded by the same lock that
	 * Collections.synchronizedSet uses internally.
	 */
	private void process(final List<String> row, final int currentRowNumber) {
		if (isStmJobAbgebrochen()) { return; }

		final Set<AbstractImportEntity> entities = processRow(row, currentRowNumber);
		if (entities != null) {
			synchronized (getZuBearbeitendeObjekte()) {
				getZuBearbeitendeObjekte().addAll(entities);
			}
		}
	}

	/**
	 * Called once per data row; it may return null when the row yields nothing.
	 */
	protected abstract Set<AbstractImportEntity> processRow(final List<String> row, int currentRowNumber);

	/**
	 * Called only when no abort happened. An override must call super for persistInTransaction to
	 * run, since that method is private.
	 */
	protected void finishImport() throws Exception {
		persistInTransaction();
	}

	private void persistInTransaction() {
		// Anzahl der Objekte aller Listen ermitteln
		int toCreate = 0;
		int toEdit = 0;
		int toDelete = 0;
		// Counts are by action, and an entity left at DO_NOTHING is counted in none.
		for (final AbstractImportEntity entity : getZuBearbeitendeObjekteSorted()) {
			if (entity.isCreateObject()) {
				toCreate++;
			}
			if (entity.isEditObject()) {
				toEdit++;
			}
			if (entity.isDeleteObject()) {
				toDelete++;
			}
		}

		if (getKonfiguration().getStmJob() != null) {
			getKonfiguration().getStmJob().setFortschrittText("Persistierung: " + getKonfiguration().getImportFile());
			getKonfiguration().getStmJob().setFortschrittStatus(0);
		}

		getLogWriter().logInformation("########## JOB " + getClass().getCanonicalName() + " ==> Persistiere Daten", true);
		getLogWriter().logInformation("Anzulegende Objekte: " + toCreate + " | Zu bearbeitende Objekte: " + toEdit + " | Zu löschendee Objekte: " + toDelete, true);
		// Throwing from this Runnable is how an abort leaves executeInTransaction, as the logged
		// message says.
		getDataServer().executeInTransaction(new Runnable() {
			@Override
			public void run() {
				int created = 0;
				int edited = 0;
				int deleted = 0;

				// Rebuilt sorted copies are used for both the size and the loop; they hold the
				// same entities because all rows are finished by now.
				final int size = getZuBearbeitendeObjekteSorted().size();
				int i = 0;

				for (final AbstractImportEntity entity : getZuBearbeitendeObjekteSorted()) {
					// Checked before each entity, so an entry logged at the abort level by an
					// earlier persistElement stops the loop.
					if (isAborted()) {
						getLogWriter().logError("Der Import wurde abgebrochen. Die Transaktion wird rückgängig gemacht.", true);
						throw new RuntimeException("Der Import wurde abgebrochen. Die Transaktion wird rückgängig gemacht.");
					}

					if (getKonfiguration().getStmJob() != null) {
						// Progress is the share of entities already started. For example, the 51st
						// of 200 gives 50 / 200 * 100 = 25, because i is incremented after the
						// division.
						getKonfiguration().getStmJob().setFortschrittStatus((int) (((double) i++ / (double) size) * 100));
					}

					// An entity holds exactly one action, so persistElement runs at most once per
					// entity. The counter rises only when persistElement returns true.
					if (entity.isCreateObject() && entity.persistElement()) {
						created++;
						if (getKonfiguration().getIsVerbose()) {
							getLogWriter().logInformation("Angelegt: " + entity.toString(), getKonfiguration().isLogIntoSystemLog());
						}
					}

					if (entity.isEditObject() && entity.persistElement()) {
						edited++;
						if (getKonfiguration().getIsVerbose()) {
							getLogWriter().logInformation("Bearbeitet: " + entity.toString(), getKonfiguration().isLogIntoSystemLog());
						}
					}

					if (entity.isDeleteObject() && entity.persistElement()) {
						deleted++;
						if (getKonfiguration().getIsVerbose()) {
							getLogWriter().logInformation("Gelöscht: " + entity.toString(), getKonfiguration().isLogIntoSystemLog());
						}
					}
				}

				if (!isAborted()) {
					getLogWriter().logInformation("Angelegte Objekte: " + created + " | Bearbeitete Objekte: " + edited + " | Gelöschte Objekte: " + deleted, true);
				}
			}
		});

		getLogWriter().logInformation("########## JOB " + getClass().getCanonicalName() + " ==> Synchronisiere DataServer", true);
		// Runs after the transaction has returned, and progress reaches 100 only after that.
		getDataServer().synchronize();
		if (getKonfiguration().getStmJob() != null) {
			getKonfiguration().getStmJob().setFortschrittStatus(100);
		}
	}
}
