/*
 * Holds the settings of one import run, made through the nested builder. The three required values
 * go to the builder constructor, optional ones are set by chained methods in any order, and build
 * copies all of them into final fields. AbstractImport reads these settings for the file location,
 * CSV parsing, logging, abort level, progress reporting and parallel row handling.
 */
package de.belnevex.emps.importBase.base;

import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.stm.StmJob;

/**
 * The constructor is private, so instances come only from ImportKonfigurationBuilder.build, and
 * every field is final.
 */
public class ImportKonfiguration {

	private final DataServer dataServer;
	/**
	 * importPath and importFile are joined by plain concatenation when the file is opened, so
	 * importPath needs its own trailing separator.
	 */
	private final String importPath;
	private final String importFile;
	private final boolean verbose;
	/**
	 * A log file is opened only when this value and importFile are both non-null.
	 */
	private final String logPath;
	private final boolean logIntoSystemLog;
	/**
	 * A logged entry with a type at or above this value aborts the import.
	 */
	private final int abortLogLevel;
	private final boolean csvTrimFields;
	private final int csvSkipHeaderRows;
	private final char csvSeparator;
	private final char csvQuoteChar;
	private final char csvEscape;
	/**
	 * Optional job used for progress text, the progress percentage and the user-cancel status;
	 * null turns all three off.
	 */
	private final StmJob stmJob;
	private final boolean processLinesParallel;

	/**
	 * Dient dem erzeugen der Konfiguration für den Import.
	 */
	private ImportKonfiguration(final ImportKonfigurationBuilder builder) {
		this.dataServer = builder.dataServer;
		this.importPath = builder.importPath;
		this.importFile = builder.importFile;
		this.verbose = builder.verbose;
		this.logPath = builder.logPath;
		this.logIntoSystemLog = builder.logIntoSystemLog;
		this.abortLogLevel = builder.abortLogLevel;
		this.csvTrimFields = builder.csvTrimFields;
		this.csvSkipHeaderRows = builder.csvSkipHeaderRows;
		this.csvSeparator = builder.csvSeparator;
		this.csvQuoteChar = builder.csvQuoteChar;
		this.csvEscape = builder.csvEscape;
		this.stmJob = builder.stmJob;
		this.processLinesParallel = builder.processLinesParallel;
	}

	public DataServer getDataServer() {
		return dataServer;
	}

	public String getImportPath() {
		return importPath;
	}

	public String getImportFile() {
		return importFile;
	}

	public boolean getIsVerbose() {
		return verbose;
	}

	public String getLogPath() {
		return logPath;
	}

	/**
	 * Liefert true falls Logs in den SystemLog geschrieben werden sollen
	 */
	public boolean isLogIntoSystemLog() {
		return logIntoSystemLog;
	}

	public int getAbortLogLevel() {
		return abortLogLevel;
	}

	public boolean isCsvTrimFields() {
		return csvTrimFields;
	}

	public int getCsvSkipHeaderRows() {
		return csvSkipHeaderRows;
	}

	public char getCsvSeparator() {
		return csvSeparator;
	}

	public char getCsvQuoteChar() {
		return csvQuoteChar;
	}

	public char getCsvEscape() {
		return csvEscape;
	}

	public StmJob getStmJob() {
		return stmJob;
	}

	public boolean isProcessLinesParallel() {
		return processLinesParallel;
	}

	/**
	 * Nothing is validated here, so null required values show up only in
	 * AbstractImport.checkConditions.
	 */
	public static class ImportKonfigurationBuilder {
		private final DataServer dataServer;
		private final String importPath;
		private final String importFile;
		private boolean verbose;
		private String logPath;
		private boolean logIntoSystemLog;
		private int abortLogLevel;
		private boolean csvTrimFields;
		private int csvSkipHeaderRows;
		private char csvSeparator;
		private char csvQuoteChar;
		private char csvEscape;
		private StmJob stmJob;
		private boolean processLinesParallel;

		/**
		 * Dient dem erzeugen der Konfiguration für den Import.
		 *
		 * @param dataServer
		 *            Der {@link DataServer} (darf nicht null sein)
		 * @param importPath
		 *            Pfad zur Import-Datei (darf nicht null sein)
		 * @param importFile
		 *            Name der Import-Datei (darf nicht null sein)
		 */
		public ImportKonfigurationBuilder(final DataServer dataServer, final String importPath, final String importFile) {
			this.dataServer = dataServer;
			this.importPath = importPath;
			this.importFile = importFile;
			this.verbose = false;
			// By default logs go to the import directory.
			this.logPath = importPath;
			this.logIntoSystemLog = true;
			// Default abort level 3: any entry of type 3 or higher stops the import.
			this.abortLogLevel = 3;
			this.csvTrimFields = false;
			this.csvSkipHeaderRows = 0;
			// CSV defaults are a semicolon separator, double-quote quoting, a backslash escape, no
			// skipped header lines and no trimming.
			this.csvSeparator = ';';
			this.csvQuoteChar = '"';
			this.csvEscape = '\\';
			this.stmJob = null;
			// Parallel by default, so processRow must tolerate concurrent calls unless this is
			// turned off.
			this.processLinesParallel = true;
		}

		public ImportKonfigurationBuilder verbose(final boolean verbose) {
			this.verbose = verbose;
			return this;
		}

		/**
		 * Passing null disables the log file; checkConditions then only warns.
		 */
		public ImportKonfigurationBuilder logPath(final String logPath) {
			this.logPath = logPath;
			return this;
		}

		public ImportKonfigurationBuilder logIntoSystemLog(final boolean logIntoSystemLog) {
			this.logIntoSystemLog = logIntoSystemLog;
			return this;
		}

		public ImportKonfigurationBuilder abortLogLevel(final int logLevel) {
			this.abortLogLevel = logLevel;
			return this;
		}

		public ImportKonfigurationBuilder processLinesParallel(final boolean processLinesParallel) {
			this.processLinesParallel = processLinesParallel;
			return this;
		}

		public ImportKonfigurationBuilder csvTrimFields(final boolean trimFields) {
			this.csvTrimFields = trimFields;
			return this;
		}

		/**
		 * Number of leading lines the CSV reader drops; they are not counted as rows.
		 */
		public ImportKonfigurationBuilder csvSkipHeaderRows(final int rows) {
			this.csvSkipHeaderRows = rows;
			return this;
		}

		public ImportKonfigurationBuilder csvSeparator(final char separator) {
			this.csvSeparator = separator;
			return this;
		}

		public ImportKonfigurationBuilder csvQuoteChar(final char quoteChar) {
			this.csvQuoteChar = quoteChar;
			return this;
		}

		public ImportKonfigurationBuilder csvEscape(final char escape) {
			this.csvEscape = escape;
			return this;
		}

		public ImportKonfigurationBuilder stmJob(final StmJob job) {
			this.stmJob = job;
			return this;
		}

		/**
		 * Copies the current builder values, so changes made to the builder afterwards do not
		 * affect configurations already built.
		 */
		public ImportKonfiguration build() {
			return new ImportKonfiguration(this);
		}
	}
}
