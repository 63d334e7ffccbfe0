/*
 * Reads a CSV import file row by row and hands each row to the subclass's processRow. The entities
 * it returns are collected in one shared set and persisted in a single DataServer transaction only
 * if nothing aborted. execute drives the order: checkConditions, then reading and processing (in
 * sequence or on a thread pool), then finishImport, which by default persists and then
 * synchronizes the DataServer. Abort has two sources: a flag set by any log at or above the
 * configured abort level or by a failing worker, and an optional StmJob whose status is
 * BENUTZER_ABBRUCH. The StmJob also receives progress text and percentages.
 */
package de.belnevex.emps.importBase.base;

import au.com.bytecode.opencsv.CSVReader;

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

import org.slf4j.Logger;

public abstract class AbstractImport {
	private static final String JOB_PREAMBLE = "########## JOB ";

	private final ImportKonfiguration	konfiguration;
	private LogWriter logWriter;
	/**
	 * Written from worker threads and from the log listener, and never reset to false, so an
	 * instance that once aborted makes every later execute return false.
	 */
	private boolean isAborted;
	/**
	 * Entities from all rows; two that are equal by the subclass's equals/hashCode collapse into
	 * one.
	 */
	protected Set<AbstractImportEntity> zuBearbeitendeObjekte;
	/**
	 * Null until getLastModifiedImportFile first reads the file's timestamp.
	 */
	private Long fileLastModified;

	public AbstractImport(ImportKonfiguration konfiguration) {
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
	 * True on the internal flag or on a user abort signalled through the job status.
	 */
	private boolean isAborted() {
		return isAborted || isStmJobAbgebrochen();
	}
	
	private void setIsAborted(boolean isAborted) {
		this.isAborted = isAborted;
	}

	/**
	 * Synchronized so that parallel row workers create and share one writer.
	 */
	protected synchronized LogWriter getLogWriter() {
		if (logWriter == null) {
			logWriter = new LogWriter(getLogger());
			// Any log with a type at or above abortLogLevel sets the flag, so processRow or
			// checkConditions can abort the import just by logging at that level.
			logWriter.addLogListener(new LogListener() {
				@Override
				public void logged(int logType) {
					if (logType >= getKonfiguration().getAbortLogLevel()) {
						setIsAborted(true);
					}
				}
			});
		}
		return logWriter;
	}
	
	private boolean isStmJobAbgebrochen() {
		if (getKonfiguration().getStmJob() != null) {
			String status = getKonfiguration().getStmJob().getStatus();
			if (status != null) {
				// Enum.valueOf throws IllegalArgumentException for a status string that is not a
				// StmStatus name.
				StmJobInterface.StmStatus stmStatus = StmJobInterface.StmStatus.valueOf(status);
				return (stmStatus == StmJobInterface.StmStatus.BENUTZER_ABBRUCH);
			}
		}
		
		return false;
	}

	/**
	 * Lazy creation is not synchronized itself; process calls this while holding the import's
	 * monitor.
	 */
	protected Set<AbstractImportEntity> getZuBearbeitendeObjekte() {
		if (zuBearbeitendeObjekte == null) {
			zuBearbeitendeObjekte = Collections.synchronizedSet(new HashSet<AbstractImportEntity>());
		}
		return zuBearbeitendeObjekte;
	}
	
	/**
	 * Returns a sorted snapshot, ascending by order; entities with equal order keep the set's
	 * iteration order.
	 */
	protected final List<AbstractImportEntity> getZuBearbeitendeObjekteSorted() {
		List<AbstractImportEntity> list = new ArrayList<AbstractImportEntity>(getZuBearbeitendeObjekte());
		Collections.sort(list);
		return list;
	}
	
	protected long getLastModifiedImportFile() {
		if (fileLastModified == null) {
			File file = new File(getKonfiguration().getImportPath() + getKonfiguration().getImportFile());
			// File.lastModified yields 0 for a missing file, and that 0 is cached like any other
			// value.
			fileLastModified = file.lastModified();
		}
		return fileLastModified;
	}

	/**
	 * Returns true only if reading, processing and finishImport all succeed without an abort.
	 */
	public boolean execute() {
		// ############## Vorbereitungen/Prüfungen ##############
		checkConditions();
		if (isAborted()) {
			return false;
		}
		
		// ############## Import einlesen ##############
		boolean returnValue = true;
		// Counts every row read after the skipped header rows, including rows that process skips;
		// the count is logged even on failure.
		int rowNumber = 0;
		
		getLogWriter().logInformation(JOB_PREAMBLE + getClass().getCanonicalName() + " ==> Job gestartet");
		
		if (getKonfiguration().getStmJob() != null) {
			getKonfiguration().getStmJob().setFortschrittText("Prüfe Daten: " + getKonfiguration().getImportFile());
			getKonfiguration().getStmJob().setFortschrittStatus(0);
		}
		
		long zeitMessung = System.currentTimeMillis();
		try {
			// Decodes the file as windows-1252 and lets opencsv skip csvSkipHeaderRows lines
			// before the first row.
			CSVReader reader = new CSVReader(
					new InputStreamReader(new FileInputStream(getKonfiguration().getImportPath() + getKonfiguration().getImportFile()), "windows-1252"), 
					getKonfiguration().getCsvSeparator(), 
					getKonfiguration().getCsvQuoteChar(), 
					getKonfiguration().getCsvEscape(), 
					getKonfiguration().getCsvSkipHeaderRows());
			
			int nrOfProcessors = Runtime.getRuntime().availableProcessors();
			// Created in both modes; in sequential mode it gets no tasks and shutdown finishes at
			// once.
			ExecutorService executor = Executors.newFixedThreadPool(nrOfProcessors);

			String[] nextRow;
			getLogWriter().logInformation(JOB_PREAMBLE + getClass().getCanonicalName() + " ==> Überprüfe Daten");
			while ((nextRow = reader.readNext()) != null) {
				rowNumber++;

				final int currentRowNumber = rowNumber;
				// Arrays.asList is backed by the array: set works for trimming in place, but add
				// or remove throw UnsupportedOperationException.
				final List<String> row = Arrays.asList(nextRow);
				
				if (getKonfiguration().isCsvTrimFields()) {
					for (int i=0; i<row.size(); i++) {
						row.set(i, row.get(i).trim());
					}
				}
				
				if (getKonfiguration().isProcessLinesParallel()) {
					// Rows run concurrently and finish in any order, so processRow must be
					// thread-safe.
					executor.submit(new Runnable() {
						@Override
						public void run() {
							try {
								process(row, currentRowNumber);
							} catch (RuntimeException e) {
								getLogWriter().logError(e);
								setIsAborted(true);
							}
						}
					});
				} else {
					// Here a RuntimeException leaves the loop and is handled by the outer catch.
					process(row, currentRowNumber);
				}
			}
			
			executor.shutdown();
			// Waits with practically no time limit for every queued row, so the checks below see
			// each row's outcome.
			executor.awaitTermination(Long.MAX_VALUE, TimeUnit.DAYS);
			// User abort is tested first so it gets its own message.
			if (isStmJobAbgebrochen()) {
				getLogWriter().logError("Der Import wurde durch den Benutzer abgebrochen. Es findet keine Speicherung der Daten statt.");
				returnValue = false;
				reader.close();
			} else if (isAborted()) {
				getLogWriter().logError("Der Import wurde wegen mindestens einem fehlerhaften Datensatz abgebrochen. Es findet keine Speicherung der Daten statt.");
				returnValue = false;
				reader.close();
			} else {
				reader.close();
				finishImport();
			}
		} catch (Exception e) {
			getLogWriter().logError(e);
			returnValue = false;
		}
		
		// Reported in whole seconds, truncated: 1999 ms is logged as 1 sec.
		zeitMessung = System.currentTimeMillis() - zeitMessung;
		getLogWriter().logInformation("Anzahl verarbeiteter Datensätze: " + rowNumber);
		getLogWriter().logInformation("Dauer des Imports: " + (zeitMessung / 1000L) + " sec");
		getLogWriter().logInformation(JOB_PREAMBLE + getClass().getCanonicalName() + " ==> Job beendet");

		return returnValue;
	}

	/**
	 * Problems are only logged; they stop execute only if the listener raises the abort flag. The
	 * file test opens and closes the file just to see that it can be read.
	 */
	private void checkConditions() {
		getLogWriter().logInformation(JOB_PREAMBLE + getClass().getCanonicalName() + " ==> Prüfe Bedingungen");
		
		if (getDataServer() == null) {
			getLogWriter().logError("Der DataServer darf nicht null sein. Der Import wird abgebrochen.");
		}
		if (getKonfiguration().getImportPath() == null) {
			getLogWriter().logError("Es wurde kein Pfad zur Import-Datei angegeben. Nutze datzu die Methode importPath(String). Der Import wird abgebrochen.");
		}
		if (getKonfiguration().getImportFile() == null) {
			getLogWriter().logError("Es wurde keine Import-Datei angegeben. Nutze datzu die Methode importFile(String). Der Import wird abgebrochen.");
		}
		
		// Prüfe Verbindung zur Datei
		try {
			CSVReader reader = new CSVReader(new FileReader(getKonfiguration().getImportPath() + getKonfiguration().getImportFile()));
			reader.close();
		} catch (FileNotFoundException e) {
			getLogWriter().logError(e);
		} catch (IOException e) {
			getLogWriter().logError(e);
		}
	}
	
	/**
	 * Only a user abort skips rows; after an error-driven abort the remaining rows are still
	 * processed. A null result adds nothing.
	 */
	private void process(List<String> row, int currentRowNumber) {
		if (isStmJobAbgebrochen()) {
			return;
		}

		Set<AbstractImportEntity> entities = processRow(row, currentRowNumber);
		if (entities != null) {
			// Holding the import's monitor also keeps concurrent workers from creating two sets in
			// getZuBearbeitendeObjekte.
			synchronized (this) {
				getZuBearbeitendeObjekte().addAll(entities);
			}
		}
	}

	/**
	 * Returns the entities for one row, or null; may run on pool threads, and may abort the import
	 * by logging at the abort level.
	 */
	protected abstract Set<AbstractImportEntity> processRow(List<String> row, int currentRowNumber);

	/**
	 * Subclasses may override this; any exception is caught and logged by execute.
	 */
	protected void finishImport() throws Exception {
		persistInTransaction();
	}

	private void persistInTransaction() {
		// Zu Beginn summiere die Objekte
		int createObjects = 0;
		int editObjects = 0;
		int deleteObjects = 0;
		// An entity has exactly one action, so it is counted in at most one of the three totals,
		// and DO_NOTHING in none.
		for (AbstractImportEntity importEntity : getZuBearbeitendeObjekteSorted()) {
			if (importEntity.isCreateObject()) {
				createObjects++;
			}
			if (importEntity.isEditObject()) {
				editObjects++;
			}
			if (importEntity.isDeleteObject()) {
				deleteObjects++;
			}
		}
		
		if (getKonfiguration().getStmJob() != null) {
			getKonfiguration().getStmJob().setFortschrittText("Persistierung: " + getKonfiguration().getImportFile());
			getKonfiguration().getStmJob().setFortschrittStatus(0);
		}
		
		// Dann ziehe das Speichern in der Transaktion durch
		getLogWriter().logInformation(JOB_PREAMBLE + getClass().getCanonicalName() + " ==> Persistiere Daten");
		getLogWriter().logInformation("Anzulegende Objekte: " + createObjects + " | Zu bearbeitende Objekte: " + editObjects + " | Zu löschendee Objekte: " + deleteObjects);
		
		// All writes happen inside one executeInTransaction call; throwing from run ends it early,
		// and a false result becomes a RuntimeException below.
		boolean success = getDataServer().executeInTransaction(new Runnable() {
			@Override
			public void run() {
				int angelegt = 0;
				int bearbeitet = 0;
				int gelöscht = 0;
				
				List<AbstractImportEntity> zuBearbeitendeObjekteSorted = getZuBearbeitendeObjekteSorted();
				int size  = zuBearbeitendeObjekteSorted.size();
				// Report step of about one percent, rounded down to a power of ten: size 12345 has
				// 5 digits, so hunderter = 100 and the step is 100 * (12345/100/100) = 100. Below
				// 100 entities the power becomes 0 and the step stays 1.
				int hunderter = (int)Math.pow(10, (Integer.toString(size).length()-3));
				int meldeSchrittweite = 1;
				if (hunderter > 0) {
					meldeSchrittweite = hunderter * (size / hunderter / 100);
				}

				for (int i=0; i<size; i++) {
					AbstractImportEntity importEntity = zuBearbeitendeObjekteSorted.get(i);
					
					// Checked before each entity, so an abort-level log or a user abort during
					// persisting ends the transaction.
					if (isAborted()) {
						getLogWriter().logError("Der Import wurde abgebrochen. Die Transaktion wird rückgängig gemacht.");
						throw new RuntimeException("Der Import wurde abgebrochen. Die Transaktion wird rückgängig gemacht.");
					}
					
					if (getKonfiguration().getStmJob() != null && i > 0 && i % meldeSchrittweite == 0) {
						// For example, i = 5000 of 12345 gives 40.5, reported as 40.
						double prozent = ((double)i / size) * 100;
						getKonfiguration().getStmJob().setFortschrittStatus((int)prozent);
					}
					
					// Only one action check can match, so persistElement runs at most once per
					// entity and is counted only when it returns true.
					if (importEntity.isCreateObject() && importEntity.persistElement()) {
						angelegt++;
						if (getKonfiguration().getIsVerbose()) {
							getLogWriter().logInformation("Angelegt: " + importEntity.toString());
						}
					}
					
					if (importEntity.isEditObject() && importEntity.persistElement()) {
						bearbeitet++;
						if (getKonfiguration().getIsVerbose()) {
							getLogWriter().logInformation("Bearbeitet: " + importEntity.toString());
						}
					}
					
					if (importEntity.isDeleteObject() && importEntity.persistElement()) {
						gelöscht++;
						if (getKonfiguration().getIsVerbose()) {
							getLogWriter().logInformation("Gelöscht: " + importEntity.toString());
						}
					}
				}
				
				if (! isAborted()) {
					getLogWriter().logInformation("Angelegte Objekte: " + angelegt + " | Bearbeitete Objekte: " + bearbeitet + " | Gelöschte Objekte: " + gelöscht);
				}
			}
		});
		
		if (! success) {
			throw new RuntimeException("executeInTransaction-Error");
		}
		
		// Synchronisiere den DS nach
		getLogWriter().logInformation(JOB_PREAMBLE + getClass().getCanonicalName() + " ==> Synchronisiere DataServer");
		// Reached only after a successful transaction.
		getDataServer().synchronize();

		if (getKonfiguration().getStmJob() != null) {
			getKonfiguration().getStmJob().setFortschrittStatus(100);
		}
	}
	
	/**
	 * Supplies the SLF4J logger that the LogWriter is built on when it is first used.
	 */
	protected abstract Logger getLogger();
}
