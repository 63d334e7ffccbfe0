// Replacement for the maker's utility library class de.belnevex.base.util.ControlleableThread (not available): a named thread that runs a Threadable again and again with a pause until stopped.
package de.belnevex.base.util;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ControlleableThread {

	private static final Logger LOG = LoggerFactory.getLogger(ControlleableThread.class);

	private final String name;
	private final Threadable threadable;
	private final long sleepMillis;
	private volatile boolean stopped;
	private Thread thread;

	public ControlleableThread(String name, Threadable threadable, long sleepMillis) {
		this.name = name;
		this.threadable = threadable;
		this.sleepMillis = sleepMillis;
	}

	public synchronized void start() {
		if (thread != null && thread.isAlive()) {
			return;
		}
		stopped = false;
		thread = new Thread(this::run, name);
		thread.setDaemon(true);
		thread.start();
	}

	private void run() {
		threadable.doInThread();
		while (!stopped) {
			try {
				threadable.doInThreadUntilStop();
			} catch (RuntimeException e) {
				// one failed round does not end the thread
				LOG.error("Fehler in Thread {}", name, e);
			}
			if (stopped) {
				break;
			}
			try {
				Thread.sleep(sleepMillis);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				break;
			}
		}
	}

	/** ends the loop; a pause in progress is cut short */
	public synchronized void stop() {
		stopped = true;
		if (thread != null) {
			thread.interrupt();
		}
	}

	public synchronized boolean isAlive() {
		return thread != null && thread.isAlive();
	}
}
