/*
 * Reads a delimited text file line by line and splits each line into fields, optionally reporting
 * progress to a job. The constructor first scans the whole file once to count line breaks, then
 * reopens it as windows-1252 text. Each getNextLineArray call reads one line and derives the job's
 * progress percentage from the reader's line number against that count. When handleQuotes has been
 * called beforehand, quotation marks are stripped and semicolons inside quoted sections become
 * commas before the split.
 */
package de.belnevex.emps.base;

import de.belnevex.emps.server.dataModel.stm.StmJob;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.UnsupportedEncodingException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CsvReader {

	private final static Logger log = LoggerFactory.getLogger(CsvReader.class);

	private final static int CR = (int)'\r';
	private final static int LF = (int)'\n';

	private final StmJob stmJob;
	private final FileInputStream fis;
	private LineNumberReader reader;
	private final String delimiter;

	private String line;

	/**
	 * Last percentage sent to the job; progress is only reported again once the percentage has
	 * risen by at least percentStep.
	 */
	private int oldpercent = 0;
	private int lineCount = 0;
	private int percentStep = 3;

	private String filename;
	private boolean handleQuotes = false;

	/**
	 * Buffers reused for every line by the quote handling; both are reset before each use.
	 */
	StringBuffer source = new StringBuffer(0);
	StringBuffer target = new StringBuffer(0);

	public CsvReader(String fullPathInklFileName, String delimiter, StmJob stmJob) throws FileNotFoundException {
		this.stmJob = stmJob;
		this.delimiter = delimiter;
		// Counting runs before the main stream is opened, so the job shows the line count text
		// before the reading text replaces it.
		initLineCount(fullPathInklFileName);
		fis = new FileInputStream(fullPathInklFileName);
		try {
			reader = new LineNumberReader(new InputStreamReader(fis, "windows-1252"));
		} catch (UnsupportedEncodingException e) {
			log.error("Caught Exception", e);
		}
		if (this.stmJob != null) {
			// The name is only taken when a job is given, so getFileName returns null without one.
			filename = fullPathInklFileName.substring(fullPathInklFileName.lastIndexOf("/") + 1, fullPathInklFileName.length());
			stmJob.setFortschrittText("reading " + filename + "...");
		}
	}

	public String getFileName() {
		return filename;
	}

	public void setPercentStep(int percentStep) {
		this.percentStep = percentStep;
	}

	private void initLineCount(String fullPath) {
		if (stmJob != null) {
			stmJob.setFortschrittText("Generating Line Count");
		}

		FileInputStream tempfis = null;
		try {
		    tempfis = new FileInputStream(fullPath);
		    Integer readInt = 0;
		    Integer previousRead = 0;
		    while (readInt != -1) {
				previousRead = readInt;
				readInt = tempfis.read();
				// Counts every CR, and every LF not directly after a CR, so CRLF, CR-only and
				// LF-only endings each count once: "a\r\nb\n" gives 2.
				if ((readInt == LF && previousRead != CR) || readInt == CR) {
					lineCount++;
				}
			}
		    tempfis.close();
		} catch (IOException e) {
			if (tempfis != null) {
				try {
					tempfis.close();
				} catch (IOException e1) {
					log.error("Caught Exception", e1);
				}
		    }
		}

		if (stmJob != null) {
			stmJob.setFortschrittText(lineCount + " Zeilen ");
		}
	}

	public String[] getNextLineArray() {
		try {
			if ((line = reader.readLine()) != null) {
				if (stmJob != null) {
					int percent = getProgressInPercent();
					// Example with step 3: after reporting 3, a percent of 5 is skipped and 6 is
					// reported.
					if (percent - oldpercent >= percentStep) {
						stmJob.setFortschrittStatus(percent);
						oldpercent = percent;
					}
				}
				if (handleQuotes) {
					source.setLength(0);
					target.setLength(0);
					boolean doChange = false;
					source.append(line);
					for (int i = 0; i < source.length(); i++) {
						char c = source.charAt(i);
						// Each quote toggles whether the scan is inside a quoted section; the
						// quote characters themselves are dropped below.
						if (c == '\"') {
							doChange = !doChange;
						}
						if (c == ';') {
							if (doChange) {
								c = ',';
							}
						}
						if (c != '\"') {
							target.append(c);
						}
					}
					line = target.toString();
				}
				// String.split drops trailing empty fields, so "a;b;" is padded to "a;b; " and
				// yields "a", "b", " " instead of only two fields.
				if (line.endsWith(delimiter)) {
					line = line + " ";
				}
				// String.split treats the delimiter as a regular expression.
				return line.split(delimiter);
			} else {
				// End of file resets the job's progress display and returns null; an IOException
				// also returns null.
				if (stmJob != null) {
					stmJob.setFortschrittStatus(0);
					stmJob.setFortschrittText("");
				}
				return null;
			}
		} catch (IOException e) {
			return null;
		}
	}

	public int getProgressInPercent() {
		return Long.valueOf(Math.round(((double)getLineNumber()
				/ new Double(lineCount).doubleValue()) * 100)).intValue();
	}

	public String getCurrentLine() {
		return line;
	}

	public int getLineNumber() {
		return reader.getLineNumber();
	}

	public void close() {
		try {
			reader.close();
		} catch (IOException e) {
			log.error("Caught Exception", e);
		}
	}

	public void handleQuotes() {
		handleQuotes = true;
	}
}
