/*
 * Immutable settings for one CSV import, built only through the nested builder. The builder takes
 * the data server, path and file name as required values and holds defaults for everything else;
 * build copies each value into a new configuration, so later builder calls do not change it.
 * AbstractImport reads these values to open, decode and process the file and to decide when to
 * abort.
 */
package de.belnevex.emps.importBase.base;

import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.stm.StmJob;

public class ImportKonfiguration {
	private final DataServer			dataServer;
	/**
	 * AbstractImport joins path and file by plain concatenation, so the path must end with a
	 * separator, e.g. "/data/" + "import.csv".
	 */
	private final String				importPath;				// Pfad zur Datei
	private final String 				importFile;				// Name der Datei
	private final boolean 				verbose;
	/**
	 * AbstractImport aborts as soon as a log has a type greater than or equal to this value.
	 */
	private final int					abortLogLevel;
	private final boolean 				csvTrimFields;
	/**
	 * Number of leading lines that opencsv skips before the first row that is processed.
	 */
	private final int 					csvSkipHeaderRows;
	private final char 					csvSeparator;
	private final char 					csvQuoteChar;
	private final char 					csvEscape;
	/**
	 * Null means no progress reporting and no user-abort check.
	 */
	private final StmJob				stmJob;
	/**
	 * When true, rows are processed on a thread pool sized to the available processors, so
	 * processRow must be thread-safe.
	 */
	private final boolean				processLinesParallel;
	
	private ImportKonfiguration(ImportKonfigurationBuilder builder) {
		super();
		this.dataServer = builder.dataServer;
		this.importPath = builder.importPath;
		this.importFile = builder.importFile;
		this.verbose = builder.verbose;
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

	public static class ImportKonfigurationBuilder {
		private final DataServer			dataServer;
		private final String				importPath;				// Pfad zur Datei
		private final String 				importFile;				// Name der Datei
		private boolean 					verbose;
		private int							abortLogLevel;
		private boolean 					csvTrimFields;
		private int 						csvSkipHeaderRows;
		private char 						csvSeparator;
		private char 						csvQuoteChar;
		private char 						csvEscape;
		private StmJob						stmJob;
		private boolean						processLinesParallel;
		
		/**
		 * Required values are fixed here; the optional values below start at their defaults and
		 * can each be changed by a chainable setter.
		 */
		public ImportKonfigurationBuilder(DataServer dataServer, String importPath, String importFile) {
			super();
			this.dataServer = dataServer;
			this.importPath = importPath;
			this.importFile = importFile;

			// Standardwerte setzen
			this.verbose = false;
			// Default threshold for the abort comparison in AbstractImport.
			this.abortLogLevel = 3;
			this.csvTrimFields = false;
			this.csvSkipHeaderRows = 0;
			this.csvSeparator = ';';
			this.csvQuoteChar = '"';
			this.csvEscape = '\\';
			this.stmJob = null;
			// Parallel processing is on unless a caller turns it off.
			this.processLinesParallel = true; 
		}
		
		public ImportKonfigurationBuilder verbose(boolean verbose) {
			this.verbose = verbose;
			return this;
		}
		
		public ImportKonfigurationBuilder abortLogLevel(int logLevel) {
			this.abortLogLevel = logLevel;
			return this;
		}
		
		public ImportKonfigurationBuilder csvTrimFields(boolean trimFields) {
			this.csvTrimFields = trimFields;
			return this;
		}
		
		public ImportKonfigurationBuilder csvSkipHeaderRows(int rows) {
			this.csvSkipHeaderRows = rows;
			return this;
		}
		
		public ImportKonfigurationBuilder csvSeparator(char separator) {
			this.csvSeparator = separator;
			return this;
		}
		
		public ImportKonfigurationBuilder csvQuoteChar(char quoteChar) {
			this.csvQuoteChar = quoteChar;
			return this;
		}
		
		public ImportKonfigurationBuilder csvEscape(char escape) {
			this.csvEscape = escape;
			return this;
		}
		
		public ImportKonfigurationBuilder stmJob(StmJob job) {
			this.stmJob = job;
			return this;
		}
		
		public ImportKonfigurationBuilder processLinesParallel(boolean processLinesParallel) {
			this.processLinesParallel = processLinesParallel;
			return this;
		}
		
		/**
		 * Each call creates a new configuration from the builder's current values.
		 */
		public ImportKonfiguration build() {
			return new ImportKonfiguration(this);
		}
	}
}
