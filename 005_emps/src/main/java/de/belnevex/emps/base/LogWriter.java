/*
 * Writes a job log to a given SLF4J logger: a start block on construction, entries with optional
 * status, server time and current CSV line, and an end block with line count and runtime on close.
 * It also tracks the most severe status reported, which callers read through getStatus after the
 * run. Job and CSV reader may be null; the output steps that need them are then skipped.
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

public class LogWriter
{

	private final Logger fremdLog;

	private final StmJob job;
	/**
	 * Only rises: addLogEntry replaces it when a status has a higher ordinal, so it ends as the
	 * worst status seen.
	 */
	private StmJobInterface.StmStatus futureStatus = StmJobInterface.StmStatus.OK;
	private final CsvReader csvReader;
	/**
	 * Set from the job's server date in addStartEntry and read by addEndEntry to compute the
	 * runtime.
	 */
	private Date start = null;

	private final PerformanceMeter pf;

	public LogWriter(final CsvReader csvReader, final StmJob job, final Logger fremdLog)
	{
		this.fremdLog = fremdLog;
		this.pf = new PerformanceMeter();
		this.job = job;
		this.csvReader = csvReader;

		// Written before any entry so the log opens with job description, time, file name and
		// configuration.
		addStartEntry();
	}

	public void addLogEntry(final StmJobInterface.StmStatus status, final String str)
	{
		addLogEntry(status, str, true);
	}

	public void addLogEntry(final String str)
	{
		addLogEntry(null, str, true);
	}

	public void addLogEntry(final StmJobInterface.StmStatus stmStatus, final Exception e)
	{
		StringBuffer strBuff = new StringBuffer();

		// Parse errors log their error text; any other exception logs its stack frames one per
		// line, and in both cases the cause's frames follow if there is a cause.
		if ((Object) e instanceof LineParser.LineParseException) {
			strBuff.append(((LineParser.LineParseException) (Object) e).getError());
		} else {

			for (final StackTraceElement element : e.getStackTrace()) {
				strBuff.append(element.toString());
				strBuff.append("\n");
			}
		}

		if (e.getCause() != null) {
			for (final StackTraceElement element : e.getCause().getStackTrace()) {
				strBuff.append(element.toString());
				strBuff.append("\n");
			}
		}
  	 	addLogEntry(stmStatus, strBuff.toString(), true);
	}

	public void addLogEntry(final StmJobInterface.StmStatus status, final String str, final boolean withLineNumber)
	{
		if (status != null) {
			fremdLog.info("-= {}=- ", status.toString());

			if (status.ordinal() > futureStatus.ordinal()) {
				futureStatus = status;
			}
		}

		if (job != null) {
			fremdLog.info("  ({})  ", FormatUtils.DATE_TIME_FORMAT_DMYHM.format(job.getServerDate()));
		}

		fremdLog.info(str);

		// Line number zero means no line has been read yet, so no line context is written.
		if ((csvReader != null) && withLineNumber && (csvReader.getLineNumber() != 0)) {
			fremdLog.info("Zeile {}:   {}\n", csvReader.getLineNumber(), csvReader.getCurrentLine());
		}
	}

	public void close()
	{
		addEndEntry();
	}

	private void addStartEntry()
	{
		fremdLog.info("JOB START: {} - ", job != null ? job.getBeschreibung() : "");

		if (job != null) {
			start = job.getServerDate();
			fremdLog.info(FormatUtils.DATE_TIME_FORMAT_DMYHM.format(start));

			if (csvReader != null) {
				fremdLog.info(" .... FILENAME: {}", csvReader.getFileName());
			}
			fremdLog.info("\nKonfig: \n{}", job.getParameter());
		}
		fremdLog.info("\n");
	}

	private void addEndEntry()
	{
		Date end = null;
		if (job != null) {
			end = job.getServerDate();
			fremdLog.info("\nJOB END: {} .... ", FormatUtils.DATE_TIME_FORMAT_DMYHM.format(end));
		}
		else
		{
			fremdLog.info("\nJOB END:");
		}
		
		if (csvReader != null) {
			fremdLog.info(" LINES: {} .... ", csvReader.getLineNumber());
			if (end != null) {
				// Runtime is the end minus start server date in milliseconds, turned into minutes
				// by Duration; it is only printed when a job exists, which also means start was
				// set.
				fremdLog.info("RUNTIME: {}min", new Duration(end.getTime() - start.getTime(),1).getMinuten());
			}
		}

		fremdLog.info("");
	}

	public static String getStringFromException(final Throwable e)
	{
		// Stack frames are appended after the message line without any separator between them.
		String retString = e.getMessage() + "\n";

		for (final StackTraceElement stre : e.getStackTrace())
		{
			retString += stre;
		}

		return retString;
	}

	/**
	 * @return the futureStatus
	 */
	public StmJobInterface.StmStatus getStatus()
	{
		return futureStatus;
	}

	/**
	 * Skips the call when no writer is given, so callers without a log writer can log
	 * unconditionally.
	 */
	public static void addLogEntry(final LogWriter logWriter, final StmJobInterface.StmStatus status, final String str)
	{
		if (logWriter != null) {
			logWriter.addLogEntry(status, str);
		}
	}

}
