package de.belnevex.emps.server.exec.communication;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Logs off the clients that have been idle for longer than the timeout, but only in the daily
 * period from the start to the end time (minutes since midnight; the period may go past
 * midnight). Checks once a minute. Who changes the connections holds the lock meanwhile.
 */
public class ForceShutdown extends Thread {

	private static final Logger log = LoggerFactory.getLogger(ForceShutdown.class);

	private static final long CHECK_INTERVAL = 60 * 1000L;

	private final Collection<ClientConnection> clientConnections;

	private final long timeoutMillis;

	private final int startTime;

	private final int endTime;

	private final ReentrantLock lock = new ReentrantLock();

	public ForceShutdown(Collection<ClientConnection> clientConnections, int timeoutSeconds, int startTime, int endTime) {
		super("ForceShutdown");
		this.clientConnections = clientConnections;
		// Multiplied as long, so a large timeout in seconds does not overflow int arithmetic.
		this.timeoutMillis = timeoutSeconds * 1000L;
		this.startTime = startTime;
		this.endTime = endTime;
		setDaemon(true);
		// The thread starts from the constructor, so it runs as soon as it is built; the first
		// check comes one minute later.
		start();
	}

	public void lock() {
		lock.lock();
	}

	public void unlock() {
		lock.unlock();
	}

	@Override
	public void run() {
		while (!isInterrupted()) {
			try {
				Thread.sleep(CHECK_INTERVAL);
			} catch (InterruptedException e) {
				return;
			}
			if (isInPeriod(Calendar.getInstance())) {
				shutdownIdleConnections(System.currentTimeMillis());
			}
		}
	}

	private boolean isInPeriod(Calendar now) {
		// Minutes since midnight, e.g. 22:30 gives 1350.
		int minutes = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
		if (startTime <= endTime) {
			return minutes >= startTime && minutes < endTime;
		}
		// The period crosses midnight here, e.g. start 1320 (22:00) and end 360 (06:00): 1410
		// (23:30) and 300 (05:00) are inside it, 720 (12:00) is not. With equal start and end the
		// branch above is taken and no minute is inside.
		return minutes >= startTime || minutes < endTime;
	}

	private void shutdownIdleConnections(long now) {
		// Idle connections are only collected under the lock and the collection's monitor;
		// forceShutdown is called after both are released.
		List<ClientConnection> idle = new ArrayList<>();
		lock();
		try {
			synchronized (clientConnections) {
				for (ClientConnection con : clientConnections) {
					Date lastAction = con.getLastAction();
					// A connection without a last action is never shut down. Idle means strictly
					// longer than the timeout.
					if (lastAction != null && now - lastAction.getTime() > timeoutMillis) {
						idle.add(con);
					}
				}
			}
		} finally {
			unlock();
		}
		for (ClientConnection con : idle) {
			log.info("forced shutdown of idle connection of {}", con.getUsername());
			con.forceShutdown();
		}
	}
}
