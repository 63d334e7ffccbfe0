/*
 * Base for CSV import jobs: it opens the import file, attaches a LogWriter and reports progress
 * and status on the StmJob. The object store is obtained lazily, and for a JDBC store all access
 * goes through one transaction that subclasses commit or roll back. cleanUp ends a run by closing
 * the reader, turning the logged status into the job status and writing the end entry.
 */
package de.belnevex.emps.server.jobs.fim;

import de.belnevex.emps.base.CsvReader;
import de.belnevex.emps.base.LogWriter;
import de.belnevex.emps.server.base.NetworkObjectStore;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.stm.StmJob;
import de.belnevex.emps.server.dataModel.stm.StmJobInterface;
import de.belnevex.emps.server.exec.database.JDBCObjectStore;
import de.belnevex.emps.server.exec.database.Transaction;

import java.io.FileNotFoundException;
import java.sql.SQLException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ImportJob {
	private final static Logger log = LoggerFactory.getLogger(ImportJob.class);
	
	private final DataServer 		server;
	private ObjectStore 			objectStore;
	private Transaction 			transaction;
	private final StmJob 			stmJob;
	private CsvReader 				csvReader;
	private LogWriter	 			logWriter;
	
	public ImportJob(final DataServer server, final String importPath, final String importFileName, final StmJob stmJob) {
		
		this.server = server;
		this.stmJob = stmJob;
		
		try {
			if(stmJob != null) {
				stmJob.setFortschrittStatus(0);
				stmJob.setFortschrittText("Generating Line Count");
			}
			// Path and file name are joined by plain concatenation, so importPath must end with a
			// separator; fields are split on semicolons.
			this.csvReader = new CsvReader(importPath + importFileName, ";", stmJob);
		} catch (FileNotFoundException fnfe) {
			if (stmJob != null) {
				stmJob.setStatus(StmJobInterface.StmStatus.KEINE_NEUEN_DATEN);
				stmJob.setFortschrittText("Keine neuen Daten");
			}
		}
		
		// Without a reader no LogWriter is created, so callers of getLogWriter must handle null.
		if (csvReader != null) {
			logWriter = new LogWriter(this.csvReader, stmJob, log);
		}
	}
	
	protected void cleanUp() {
		if (csvReader != null) {
			csvReader.close();
		}
		
		if (stmJob != null) {
			// The job status is compared as text with the constant's toString. Unless the user
			// aborted, the writer's highest logged status becomes the job status.
			if (logWriter != null && !stmJob.getStatus().equals(StmJobInterface.StmStatus.BENUTZER_ABBRUCH.toString())) {
				stmJob.setFortschrittStatus(0);
				stmJob.setStatus(logWriter.getStatus());
			} else if (stmJob.getStatus().equals(StmJobInterface.StmStatus.LAEUFT.toString())) {
				stmJob.setStatus(StmJobInterface.StmStatus.OK);
			}
		}
		
		// Closed after the status is set, so the end entry is written last; the progress text then
		// shows the final status.
		if (logWriter != null) {
			logWriter.close();
		}
		
		if(stmJob != null) {
			stmJob.setFortschrittText(stmJob.getStatus());
		}
	}
	
	/**
	 * With a JDBC store, objectStore is replaced by the transaction's own store, so later reads
	 * and writes go through that transaction. A network store is put into sync mode and no
	 * transaction is created.
	 */
	protected void initTransaction() {
		objectStore = this.server.getObjectStore();
		
		if(objectStore instanceof JDBCObjectStore) {
			transaction = ((JDBCObjectStore) objectStore).createTransaction();
			objectStore = transaction.getObjectStore();
		} else if (objectStore instanceof NetworkObjectStore) {
			((NetworkObjectStore)objectStore).setSyncMode(true);
		}
	}
	
	protected void commitTransaction() {
		// After a successful commit or rollback the field is cleared, so the next getTransaction
		// opens a new transaction; on an SQLException it stays set and the error is logged as
		// KRITISCHER_FEHLER.
		if(transaction != null) {
			try {
				transaction.commit();
				transaction = null;
			} catch (SQLException e) {
				if(logWriter != null){
					logWriter.addLogEntry(StmJobInterface.StmStatus.KRITISCHER_FEHLER, LogWriter.getStringFromException(e));
				}
			}
		}
	}
	
	protected void rollbackTransaction() {
		if(transaction != null) {
			try {
				transaction.rollback();
				transaction = null;
			} catch (SQLException e) {
				if(logWriter != null){
					logWriter.addLogEntry(StmJobInterface.StmStatus.KRITISCHER_FEHLER, LogWriter.getStringFromException(e));
				}
			}
		}
	}
	
	public DataServer getServer() {
		return server;
	}

	protected ObjectStore getObjectStore() {
		if(objectStore == null) {
			initTransaction();
		}
		return objectStore;
	}
	
	/**
	 * For non-JDBC stores transaction stays null, so each call runs initTransaction again and
	 * returns null.
	 */
	protected Transaction getTransaction() {
		if(transaction == null) {
			initTransaction();
		}
		return transaction;
	}
	
	protected StmJob getStmJob() {
		return stmJob;
	}
	
	protected CsvReader getCsvReader() {
		return csvReader;
	}
	
	protected LogWriter getLogWriter() {
		return logWriter;
	}
}
