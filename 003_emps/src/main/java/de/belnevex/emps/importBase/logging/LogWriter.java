/*
 * Writes timestamped log lines to an optionally opened append-mode file, optionally echoes them to
 * standard output, and notifies registered listeners of each entry's severity. Every log method
 * follows the same path: it writes a prefixed line if a writer is open, prints to the console if
 * requested, then calls fireLogged with 0 for information, 1 for warning, 2 for error or 3 for
 * fatal error. The DataServer supplies the timestamp. The writer field is the only file state;
 * open sets it and close clears it. Logging before open or after close still reaches the console
 * and the listeners.
 */
package de.belnevex.emps.importBase.logging;

import de.belnevex.base.util.FormatUtils;
import de.belnevex.emps.server.dataModel.DataServer;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LogWriter {
	/**
	 * Used by every single-argument log method as its choice of console echo.
	 */
	final boolean defaultIsLogIntoSystemLog;
	private final DataServer dataServer;
	private BufferedWriter writer;
	private List<LogListener> listeners;

	/**
	 * 
	 * @param dataServer
	 * @param defaultIsLogIntoSystemLog Wenn <code>true</code>, wird ein Log-Eintrag immer auch als <code>System.out.println(...)</code> angelegt.
	 * Das kann aus Debug-Gründen intressant sein.
	 */
	public LogWriter(DataServer dataServer, boolean defaultIsLogIntoSystemLog) {
		this.dataServer = dataServer;
		this.defaultIsLogIntoSystemLog = defaultIsLogIntoSystemLog;
	}

	private BufferedWriter getBufferedWriter() {
		return writer;
	}

	private void setBufferedWriter(BufferedWriter writer) {
		this.writer = writer;
	}

	/**
	 * Opens the path for appending, so existing content is kept. An already open writer is closed
	 * first and the call repeats with the same path. A failure to open prints the stack trace and
	 * leaves no writer, so later entries skip the file.
	 */
	public void open(String path) {
		if (getBufferedWriter() == null) {
			try {
				setBufferedWriter(new BufferedWriter(new FileWriter(new File(path), true)));
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			close();
			open(path);
		}
	}

	public void close() {
		if (getBufferedWriter() != null) {
			try {
				getBufferedWriter().close();
				// Cleared only after a successful close, so a failing close keeps the old writer.
				setBufferedWriter(null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Each line is the server date formatted with DATE_FORMAT_YYYYMMDD_HHMM, a space, then msg.
	 * Flushing after every line puts each entry on disk at once instead of at close.
	 */
	private void writeLine(String msg) {
		if (getBufferedWriter() != null) {
			try {
				getBufferedWriter().write(FormatUtils.DATE_FORMAT_YYYYMMDD_HHMM.format(dataServer.getServerDate()) + " " + msg);
				getBufferedWriter().newLine();
				getBufferedWriter().flush();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public void logInformation(String text) {
		logInformation(text, defaultIsLogIntoSystemLog);
	}

	public void logInformation(String text, boolean logIntoSystemLog) {
		if (getBufferedWriter() != null) {
			writeLine(text);
		}
		if (logIntoSystemLog) {
			// The console copy carries no timestamp.
			System.out.println(text);
		}
		fireLogged(0);
	}

	public void logWarning(String text) {
		logWarning(text, defaultIsLogIntoSystemLog);
	}

	public void logWarning(String text, boolean logIntoSystemLog) {
		if (getBufferedWriter() != null) {
			writeLine("Warnung: " + text);
		}
		if (logIntoSystemLog) {
			System.out.println("Warnung: " + text);
		}
		fireLogged(1);
	}

	public void logError(String text) {
		logError(text, defaultIsLogIntoSystemLog);
	}

	public void logError(String text, boolean logIntoSystemLog) {
		if (getBufferedWriter() != null) {
			writeLine("Fehler: " + text);
		}
		if (logIntoSystemLog) {
			System.out.println("Fehler: " + text);
		}
		fireLogged(2);
	}

	public void logError(Throwable t) {
		logError(t, defaultIsLogIntoSystemLog);
	}

	public void logError(Throwable t, boolean logIntoSystemLog) {
		if (getBufferedWriter() != null) {
			// String concatenation turns a null exception message into the text "null".
			writeLine("Fehler: " + t.getMessage());
		}
		if (logIntoSystemLog) {
			System.out.println("Fehler: " + t.getMessage());
			t.printStackTrace();
		}
		fireLogged(2);
	}
	public void logFatalError(String text) {
		logFatalError(text, defaultIsLogIntoSystemLog);
	}

	public void logFatalError(String text, boolean logIntoSystemLog) {
		if (getBufferedWriter() != null) {
			writeLine("Fataler Fehler: " + text);
		}
		if (logIntoSystemLog) {
			System.out.println("Fataler Fehler: " + text);
		}
		fireLogged(3);
	}

	public void logFatalError(Throwable t) {
		logFatalError(t, defaultIsLogIntoSystemLog);
	}

	public void logFatalError(Throwable t, boolean logIntoSystemLog) {
		if (getBufferedWriter() != null) {
			writeLine("Fataler Fehler: " + t.getMessage());
		}
		if (logIntoSystemLog) {
			System.out.println("Fataler Fehler: " + t.getMessage());
			t.printStackTrace();
		}
		fireLogged(3);
	}

	/**
	 * Created on first use, so add, remove and fire never see a null list.
	 */
	private List<LogListener> getAllLogListeners() {
		if (listeners == null) {
			listeners = new ArrayList<LogListener>();
		}
		return listeners;
	}

	/**
	 * Duplicates are kept, so a listener added twice is called twice per entry.
	 */
	public void addLogListener(LogListener listener) {
		getAllLogListeners().add(listener);
	}

	public void removeAllLogListeners() {
		getAllLogListeners().clear();
	}

	public void removeLogListener(LogListener listener) {
		// remove drops only the first matching occurrence.
		if (getAllLogListeners().contains(listener)) {
			getAllLogListeners().remove(listener);
		}
	}
	
	/**
	 * Iterates the live ArrayList, so a listener that adds or removes listeners from inside logged
	 * makes the iterator throw a ConcurrentModificationException.
	 */
	private void fireLogged(int logType) {
		for (LogListener listener : getAllLogListeners()) {
			listener.logged(logType);
		}
	}
}
