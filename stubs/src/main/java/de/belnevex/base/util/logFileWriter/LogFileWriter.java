// Replacement for the maker's utility library class de.belnevex.base.util.logFileWriter.LogFileWriter (not available): appends time-stamped lines to a log file in a folder.
package de.belnevex.base.util.logFileWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LogFileWriter {
	private static final Logger log = LoggerFactory.getLogger(LogFileWriter.class);
	private static final String PARAGRAPH_END = "----------------------------------------------------------------------";

	private final File file;
	private PrintStream writer;

	public LogFileWriter(String folder, String fileName) {
		File dir = new File(folder);
		dir.mkdirs();
		this.file = new File(dir, fileName);
	}

	/** Empties the log file. */
	public synchronized void clearFile() throws IOException {
		close();
		new FileOutputStream(file, false).close();
	}

	/** Appends a line with the time in front. */
	public synchronized void writeLogfile(String text) {
		PrintStream w = getWriter();
		if (w != null) {
			w.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + "  " + text);
			w.flush();
		}
	}

	/** Ends a paragraph of the log with a separator line. */
	public synchronized void writeEndLogParagraph() {
		PrintStream w = getWriter();
		if (w != null) {
			w.println(PARAGRAPH_END);
			w.println();
			w.flush();
		}
	}

	public synchronized void close() {
		if (writer != null) {
			writer.close();
			writer = null;
		}
	}

	/** The stream of the log file (e.g. for stack traces). */
	public synchronized PrintStream getPrintStream() {
		return getWriter();
	}

	private PrintStream getWriter() {
		if (writer == null) {
			try {
				writer = new PrintStream(new FileOutputStream(file, true), true, StandardCharsets.UTF_8);
			} catch (IOException e) {
				log.error("Cannot write {}", file, e);
			}
		}
		return writer;
	}
}
