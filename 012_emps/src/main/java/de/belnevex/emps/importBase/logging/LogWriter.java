/*
 * Writes each message through the wrapped slf4j logger first, and only then notifies listeners on
 * the calling thread in the order they were added. Fatal errors go to the error level with a
 * prefix, so only the listener code tells them apart from plain errors.
 */
package de.belnevex.emps.importBase.logging;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;

/**
 * Wrapper um slf4j, der bei jedem Eintrag die LogListener benachrichtigt
 * (0 = Information, 1 = Warnung, 2 = Fehler, 3 = fataler Fehler).
 */
public class LogWriter {
	private final Logger logger;
	private List<LogListener> listeners;

    public LogWriter(Logger logger) {
    	this.logger = logger;
	}
    
    public void logInformation(String msg) {
		logger.info(msg);
		fireLogged(0);
	}

	public void logWarning(String msg) {
		logger.warn(msg);
		fireLogged(1);
	}

	public void logError(String msg) {
		logger.error(msg);
		fireLogged(2);
	}
	
	public void logError(Throwable t) {
		// The last argument is a Throwable, so slf4j fills the placeholder with the message and
		// also logs the stack trace.
		logger.error("Caught Exception: {}", t.getMessage(), t);
		fireLogged(2);
	}
	
	public void logFatalError(String msg) {
		logger.error("Fataler Fehler: {}", msg);
		fireLogged(3);
	}

	public void logFatalError(Throwable t) {
		logger.error("Fataler Fehler: {}", t.getMessage(), t);
		fireLogged(3);
	}
	
    private List<LogListener> getAllLogListeners() {
        if(listeners == null) {
            listeners = new ArrayList<LogListener>();
        }
        return listeners;
    }

    public void addLogListener(LogListener logListener) {
        getAllLogListeners().add(logListener);
    }

    public void removeAllLogListeners() {
        getAllLogListeners().clear();
    }

    public void removeLogListener(LogListener logListener) {
        // List.remove drops only the first match, so a listener added twice stays registered once.
        if(getAllLogListeners().contains(logListener)) {
            getAllLogListeners().remove(logListener);
        }
    }

    private void fireLogged(int logtype) {
        for (LogListener listener : getAllLogListeners()) {
            listener.logged(logtype);
        }
    }
}
