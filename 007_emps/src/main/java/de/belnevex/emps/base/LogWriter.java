/*
 * Writes a job's run log to the given SLF4J logger: a start entry when constructed, message
 * entries through the addLogEntry overloads, and an end entry on close. Every entry that carries a
 * status also raises the tracked job status when that status has a higher ordinal, and getStatus
 * reports the result. When a CsvReader is attached, entries can echo the current line number and
 * text, and the end entry reports the line count and runtime.
 */
package de.belnevex.emps.base;

import de.belnevex.base.ui.PerformanceMeter;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.base.util.LineParser;
import de.belnevex.emps.server.dataModel.stm.StmJob;
import de.belnevex.emps.server.dataModel.stm.StmJobInterface;

import java.util.Date;

import org.slf4j.Logger;

public class LogWriter {
	private final Logger fremdLog;
	private final PerformanceMeter pf;

	private final StmJob job;
	/**
	 * Highest-ordinal status passed in so far; it starts at OK, so getStatus returns OK when no
	 * entry carried a status.
	 */
	private StmJobInterface.StmStatus futureStatus = StmJobInterface.StmStatus.OK;
	
	private final CsvReader csvReader;
	/**
	 * Set from the job's server date in addStartEntry and stays null without a job.
	 */
	private Date start 		= null;

	public LogWriter(CsvReader csvReader, StmJob job, Logger fremdLog) {
		this.fremdLog = fremdLog;
		this.pf = new PerformanceMeter();
		this.job = job;
		this.csvReader = csvReader;
		
		// The start entry is written as soon as the writer exists, so it comes before every other
		// entry.
		addStartEntry();

	}
	public void addLogEntry(StmJobInterface.StmStatus status, String message) {
		addLogEntry(status, message, true);
	}
	
	public void addLogEntry(String message) {
		addLogEntry(null, message, true);
	}
	
	/**
	 * A LineParseException logs only its parse error text, other exceptions log their stack frames
	 * one per line; the cause's frames follow in both cases, but not the cause's message.
	 */
	public void addLogEntry(StmJobInterface.StmStatus stmStatus, Exception e) {
		StringBuffer strBuff = new StringBuffer();
		if (e instanceof LineParser.LineParseException) {
			strBuff.append(((LineParser.LineParseException)e).getError());
		} else {
			for (StackTraceElement element : e.getStackTrace()) {
				strBuff.append(element.toString());
				strBuff.append("\n");
			}
		}
		if (e.getCause() != null) {
			for (StackTraceElement element : e.getCause().getStackTrace()) {
				strBuff.append(element.toString());
				strBuff.append("\n");
			}
		}
		addLogEntry(stmStatus, strBuff.toString(), true);
	}
	
	/**
	 * A null status logs no status line and leaves the tracked status unchanged. Example: entries
	 * with OK, then KRITISCHER_FEHLER, then OK leave futureStatus at KRITISCHER_FEHLER if that
	 * constant has the higher ordinal.
	 */
	public void addLogEntry(StmJobInterface.StmStatus status, String message, boolean withLineNumber) {
		
		if (status != null) {
			fremdLog.info("-= {}=- ", status.toString());
			if (status.ordinal() > futureStatus.ordinal()) {
				futureStatus = status;
			}
		}
		
		if(job != null) {
			fremdLog.info("  ({})  ", FormatUtils.DATE_TIME_FORMAT_DMYHM.format(job.getServerDate()));
		}
		
		fremdLog.info(message);
		
		if (csvReader != null){
			// Line number 0 means no line has been read yet, so the line echo is skipped.
			if(withLineNumber && csvReader.getLineNumber()!=0) {
				fremdLog.info("Zeile {}:   {}\n", csvReader.getLineNumber(), csvReader.getCurrentLine());
			}
		}
	}

	public void close() {
		addEndEntry();
	}
	
	private void addStartEntry(){
		fremdLog.info("JOB START: {} - ", (job != null? job.getBeschreibung() : ""));
		if(job != null){
			start = job.getServerDate();
			fremdLog.info(FormatUtils.DATE_TIME_FORMAT_DMYHM.format(start));
			if (csvReader != null){
				fremdLog.info(" .... FILENAME: {}", csvReader.getFileName());
			}
			fremdLog.info("\nKonfig: \n{}", job.getParameter());
		}
		fremdLog.info("\n");
	}
	
	private void addEndEntry(){
		Date end = null;
		if(job != null) {
			end = job.getServerDate();
			fremdLog.info("\nJOB END: {} .... ", FormatUtils.DATE_TIME_FORMAT_DMYHM.format(end));
		} else {
			fremdLog.info("\nJOB END:");
		}
		
		if(csvReader != null) {
			fremdLog.info(" LINES: {} .... ", csvReader.getLineNumber());
			if(end != null) {
				// end is non-null only when a job exists, and then addStartEntry has already set
				// start, so both dates are present.
				fremdLog.info("RUNTIME: {}min", new Duration(end.getTime() - start.getTime(), 1L).getMinuten());
			}
		}
		
		fremdLog.info("");
	}

	/**
	 * Frames are appended with no separator between them, unlike the one-per-line form in
	 * addLogEntry.
	 */
	public static String getStringFromException(Throwable e) {
		String retString = e.getMessage() + "\n";
		for(StackTraceElement stre : e.getStackTrace()) {
			retString += stre;
		}
		return retString;
	}

	public StmJobInterface.StmStatus getStatus() {
		return futureStatus;
	}

	/**
	 * Null-safe entry point for callers that may run without a writer.
	 */
	public static void addLogEntry(LogWriter logWriter, StmJobInterface.StmStatus status, String message) {
		if (logWriter != null) {
			logWriter.addLogEntry(status, message);
		}
	}
}
